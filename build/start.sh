#!/usr/bin/env bash
# Starts the program: the server stand-in on 127.0.0.1:${PORT:-8089} as its own process, then the
# app's start screen under Robolectric, pointed at that server through the settings' server address.
# Prints the screen's visible texts and saves target/screenshots/MainActivity.png.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${PORT:-8089}
mvn -B -q test-compile
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test
java -cp "target/test-classes:$(cat target/test-cp.txt)" stubserver.WmServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 2
# C1 only, as the pom's tests: the C2 compiler of JDK 17 has crashed while inlining Robolectric's
# instrumented method-handle calls
java -XX:TieredStopAtLevel=1 -Drobolectric.usePreinstrumentedJars=false -Dserver="http://127.0.0.1:$PORT/ws" \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" org.junit.runner.JUnitCore hr.talronor.warehouse.ProgramStart
