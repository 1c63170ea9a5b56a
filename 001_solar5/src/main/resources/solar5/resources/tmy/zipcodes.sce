00001   Climate Zone 1          1       1       1      40.87        
00002   Climate Zone 2          2       2       2      38.44        
00003   Climate Zone 3          2       3       3      37.80        
00004   Climate Zone 4          2       4       4      37.34        
00005   Climate Zone 5          3       5       5      34.95        
00006   Climate Zone 6          3       6       6      33.83       6
00007   Climate Zone 7          3       7       7      32.72        
00008   Climate Zone 8          3       8       8      33.87       8
00009   Climate Zone 9          3       9       9      34.06       9
00010   Climate Zone 10         4      10      10      33.98      10
00011   Climate Zone 11         4      11      11      40.18        
00012   Climate Zone 12         4      12      12      38.58        
00013   Climate Zone 13         4      13      13      36.74      13
00014   Climate Zone 14         5      14      14      34.58      14
00015   Climate Zone 15         5      15      15      33.83      15
00016   Climate Zone 16         5      16      16      38.93      16
90024   Los Angeles             3       9       9      34.06       9
90024   Westwood                3       9       9      34.06       9
90501   Torrance                3       6       6      33.83       6
92101   San Diego               3       7       7      32.72        
92262   Palm Springs            5      15      15      33.83      15
92501   Riverside               4      10      10      33.98      10
92831   Fullerton               3       8       8      33.87       8
93454   Santa Maria             3       5       5      34.95        
93550   Palmdale                5      14      14      34.58      14
93721   Fresno                  4      13      13      36.74      13
94612   Oakland                 2       3       3      37.80        
95112   San Jose                2       4       4      37.34        
95401   Santa Rosa              2       2       2      38.44        
95521   Arcata                  1       1       1      40.87        
95814   Sacramento              4      12      12      38.58        
96080   Red Bluff               4      11      11      40.18        
96150   South Lake Tahoe        5      16      16      38.93      16
