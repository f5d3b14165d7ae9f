#!/bin/bash
# Developer test run outside Maven: after `tools/devc.sh NAME` compiled the app into /tmp/devc-NAME, compiles
# src/test/java there and runs the given test classes with JUnit under Robolectric. Usage: devtest.sh NAME Class...
NAME=$1; shift; OUT=/tmp/devc-$NAME; ROOT=$(cd "$(dirname "$0")/.." && pwd)
[ -f /work/notes/testcp.txt ] || (cd "$ROOT" && mvn -B -q -o dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=/work/notes/testcp.txt)
rm -rf "$OUT/test" "$OUT/cfg"; mkdir -p "$OUT/test" "$OUT/cfg/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.prothomalo.english\n' \
  "$ROOT/src/main/AndroidManifest.xml" "$OUT/r/resources.ap_" > "$OUT/cfg/com/android/tools/test_config.properties"
CP="$OUT/kt:$OUT/java:$OUT/cfg:$ROOT/stubs/resources:$ROOT/src/test/resources:$ROOT/target/lib-classes:$(cat /work/notes/testcp.txt)"
# Only the shared runner, the test environment and the named test classes, so one developer's unfinished test does not
# stop another's run.
{ find "$ROOT/src/test/java" -name AppRunner.java -o -name ManifestProvidersEnvironment.java; for c in "$@"; do find "$ROOT/src/test/java" -name "${c##*.}.java"; done; } > "$OUT/test-files.txt"
javac -nowarn -proc:none -d "$OUT/test" -cp "$CP" @"$OUT/test-files.txt" || exit 1
# Own network namespace: each developer's stand-in server gets its own localhost:8765.
cd "$OUT" && unshare -n sh -c 'ip link set lo up && exec "$0" "$@"' java -Xmx3g -Drobolectric.usePreinstrumentedJars=false $JAVA_OPTS -cp "$OUT/test:$CP" org.junit.runner.JUnitCore "$@"
