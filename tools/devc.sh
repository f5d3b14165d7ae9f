#!/bin/bash
# Developer compile into /tmp/devc-NAME (never touches target/): kotlinc, then javac, over src/main/java less
# tools/left-out.txt, stubs/java and the generated R. Needs one `mvn generate-sources` (target/lib-classes, R).
NAME=${1:-dev}; OUT=/tmp/devc-$NAME; ROOT=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$OUT"; mkdir -p "$OUT/src" "$OUT/kt" "$OUT/java"
python3 - "$ROOT" "$OUT/src" <<'PY'
import os, shutil, sys
root, out = sys.argv[1], sys.argv[2]
lo = os.environ.get("LEFTOUT") or os.path.join(root, "tools", "left-out.txt")
left = {l.split('#')[0].strip() for l in open(lo)} - {''} if os.path.exists(lo) else set()
src = os.path.join(root, 'src', 'main', 'java')
for d, _, fs in os.walk(src):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), src)
        if rel not in left:
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy(os.path.join(src, rel), os.path.join(out, rel))
PY
python3 "$ROOT/tools/prepare.py" "$ROOT" "$OUT/r" > "$OUT/errors-aapt.txt" 2>&1 || echo "aapt failed: see $OUT/errors-aapt.txt (R is then missing)"
[ -f /work/notes/appcp.txt ] || (cd "$ROOT" && mvn -B -q -o dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile=/work/notes/appcp.txt)
CP="$ROOT/target/lib-classes:$(cat /work/notes/appcp.txt)"
PARCELIZE=$(tr ':' '\n' < /work/notes/kc/cp.txt | grep parcelize-compiler)
java -Xmx4g -cp "$(cat /work/notes/kc/cp.txt)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -Xnullability-annotations=@android.annotation:warn \
  -jvm-target 17 -Xplugin="$PARCELIZE" -d "$OUT/kt" -cp "$CP" "$OUT/src" "$ROOT/stubs/java" "$OUT/r" \
  > "$OUT/errors-kotlin.txt" 2>&1
echo "kotlinc exit $?: $(grep -c '^error:\|: error:' "$OUT/errors-kotlin.txt") errors in $OUT/errors-kotlin.txt"
find "$OUT/src" "$ROOT/stubs/java" "$OUT/r" -name '*.java' > "$OUT/java-files.txt"
javac -nowarn -proc:none -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -d "$OUT/java" \
  -cp "$OUT/kt:$CP" @"$OUT/java-files.txt" > "$OUT/errors-java.txt" 2>&1
echo "javac exit $?: $(grep -c ': error:' "$OUT/errors-java.txt") errors in $OUT/errors-java.txt (errors naming Kotlin classes are noise while kotlinc fails)"
