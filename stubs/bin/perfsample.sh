#!/bin/sh
# The perf sampler behind the stand-ins ttWmiPerf.exe ($1 = wmi) and ttTypePerf.exe ($1 = typeperf).
# It reads -file= (the counter file: "\Object" lines, typeperf's with "(*)", each followed by its
# counters, WMI's with ",PERF_COUNTER_*") and the counters file that TT_PERF_COUNTERS names
# (default: stubs/perf-counters.csv; lines object,instance,counter,value). For each instance of each
# object in the counter file it prints "rec_name : \Object(instance)" (wmi adds "InstanceName :
# instance") and "Counter : value" for each counter that the counter file lists; a blank line ends
# a sample. It samples at once, then every -interval seconds, -iterations times (none: until stopped).
mode=$1
shift
for arg; do
    case $arg in
        -file=*) file=${arg#-file=} ;;
        -interval=*) interval=${arg#-interval=} ;;
        -iterations=*) iterations=${arg#-iterations=} ;;
    esac
done
counters=${TT_PERF_COUNTERS:-$(dirname "$0")/../perf-counters.csv}
n=0
while :; do
    awk -F, -v mode="$mode" -v file="$file" '
        { sub(/\r$/, "") }
        FILENAME == file {
            if (/^\\/) { object = $0; sub(/\(\*\)$/, "", object); objects[++nobjects] = object }
            else if ($1 != "") listed[object] = listed[object] SUBSEP $1
            next
        }
        {
            if (!(($1, $2) in seen)) { seen[$1, $2]; instances[$1] = instances[$1] SUBSEP $2 }
            value[$1, $2, $3] = $4
        }
        END {
            for (i = 1; i <= nobjects; i++) {
                o = objects[i]
                ni = split(substr(instances[o], 2), inst, SUBSEP)
                nc = split(substr(listed[o], 2), counter, SUBSEP)
                for (j = 1; j <= ni; j++) {
                    print "rec_name : " o "(" inst[j] ")"
                    if (mode == "wmi") print "InstanceName : " inst[j]
                    for (k = 1; k <= nc; k++)
                        if ((o, inst[j], counter[k]) in value) print counter[k] " : " value[o, inst[j], counter[k]]
                }
            }
            print ""
        }' "$file" "$counters"
    n=$((n + 1))
    if [ -n "$iterations" ] && [ "$n" -ge "$iterations" ]; then
        break
    fi
    sleep "${interval:-60}"
done
