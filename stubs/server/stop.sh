#!/usr/bin/env bash
# Stops the stand-in servers that start.sh started (by the pid in server.pid).
cd "$(dirname "$0")" || exit 1
[ -f server.pid ] || exit 0
pid=$(cat server.pid)
kill "$pid" 2>/dev/null
for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
rm -f server.pid
