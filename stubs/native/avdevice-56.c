/* Stand-in for FFmpeg's libavdevice (libavdevice-56.so), which av.Avmodule loads: an empty library. */
