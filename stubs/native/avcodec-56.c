/* Stand-in for FFmpeg's libavcodec (libavcodec-56.so), which av.Avmodule loads: an empty library. */
