#!/usr/bin/env bash
# Starts the program: builds when needed, then (app/pom.xml, execution "start") runs start/start/StartApp.kt:
# the backend stand-in, the app under Robolectric through its launcher intent, past the splash to the main
# screen, which it prints and saves as app/target/main-screen.png.
set -e
cd "$(dirname "$0")"
built=app/target/test-classes/start/StartAppKt.class
libs=~/.m2/repository/com/prohx/mall/android-libs/1.0-SNAPSHOT/android-libs-1.0-SNAPSHOT.jar
if [ ! -f $built ] || [ ! -f $libs ] || [ -n "$(find src stubs start build pom.xml app/pom.xml -newer $built -type f | head -1)" ]; then
  mvn -B -q -DskipTests install
fi
mvn -B -q -pl app exec:exec@start
