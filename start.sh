#!/usr/bin/env bash
# Starts the program (README): the back end stand-in on 127.0.0.1:8765 and the app under Robolectric as the host,
# from the launcher. Type what the user does on standard input (see StartProgram).
set -euo pipefail
cd "$(dirname "$0")"
# a phone that runs on this port already keeps its build: this one joins it as another phone (README)
if ! (exec 3<>"/dev/tcp/127.0.0.1/${PORT:-8765}") 2>/dev/null; then
    mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt \
        -Dmdep.includeScope=test -DexcludeArtifactIds=android-all
fi
exec java -Drobolectric.usePreinstrumentedJars=false -Dport="${PORT:-8765}" \
    -cp "target/test-classes:target/classes:target/robolectric-outer:$(cat target/test-classpath.txt)" \
    org.junit.runner.JUnitCore com.brivivel.android.app.StartProgram
