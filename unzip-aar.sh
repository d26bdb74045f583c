#!/bin/sh
# Unzips one AAR ($1) and puts the classes of its classes.jar and libs/*.jar into $2.
# Maven puts no AAR on a class path; the build calls this for each AAR dependency.
set -e
dir="$2/../aar/$(basename "$1" .aar)"
mkdir -p "$dir"
unzip -qo "$1" -d "$dir"
for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then
        unzip -qo "$jar" -d "$2" -x 'META-INF/MANIFEST.MF'
    fi
done
