#!/usr/bin/env bash
# Starts the program under Robolectric from its manifest (Application, launcher, first screen) with
# the replacement servers on 127.0.0.1; prints what the screen shows and saves app/target/screen.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=ProgramRun -Dsurefire.redirect=false -Dscreenshot=target/screen.png
