/* Stand-in for FFmpeg's libavformat (libavformat-56.so), which av.Avmodule loads: an empty library. */
