#!/usr/bin/env bash
# Builds the stand-in native-lib for this machine: build.sh <java home> <output folder>.
set -euo pipefail
mkdir -p "$2"
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" -o "$2/libnative-lib.so" "$(dirname "$0")/key_provider.c"
