/* Stand-in for FFmpeg's libswresample (libswresample-1.so), which av.Avmodule loads: an empty library. */
