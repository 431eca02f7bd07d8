#!/usr/bin/env bash
# Starts the stand-in servers, runs Maven with the given arguments, stops the servers, exits with Maven's code.
#   tools/run.sh test                 build and run the tests
#   tools/run.sh test -Dtest=Launcher start the app (the launcher prints the screen that shows)
set -uo pipefail
cd "$(dirname "$0")/.."
stubs/server/start.sh || exit 1
mvn -B "$@"; rc=$?
stubs/server/stop.sh
exit $rc
