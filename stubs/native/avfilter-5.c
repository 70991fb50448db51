/* Stand-in for FFmpeg's libavfilter (libavfilter-5.so), which av.Avmodule loads: an empty library. */
