/* Stand-in for FFmpeg's libswscale (libswscale-3.so), which av.Avmodule loads: an empty library. */
