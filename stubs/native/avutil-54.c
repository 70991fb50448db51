/* Stand-in for FFmpeg's libavutil (libavutil-54.so), which av.Avmodule loads: an empty library. */
