1.2.4 sample build with fixes
1.2.5 sample build with a new skin
1.3.0 sample build with history search
