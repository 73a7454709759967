#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml): stages the sources that build, puts the AARs'
# classes on the class path, and has Debian's aapt make R and the resource package for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. The sources that build: src/main/java less build/left-out.txt, and stubs/.
rm -rf "$T/staged-src"; mkdir -p "$T/staged-src"
(cd src/main/java && find . -name '*.java' | sed 's|^\./||' | sort \
   | { grep -vxFf <(sed '/^#/d; /^$/d' ../../../build/left-out.txt) || true; } \
   | tar -cf - -T - ) | tar -xf - -C "$T/staged-src"
[ -d stubs ] && (cd stubs && tar -cf - .) | tar -xf - -C "$T/staged-src"

# 2. Each AAR (copied by maven-dependency-plugin, kept apart by group) unpacked; its classes.jar (and libs/*.jar)
#    onto the class path, through target/classes.
mkdir -p "$T/classes" "$T/aar-classes"
(cd "$T/aar-files" && find . -name '*.aar') | while read -r a; do
  d="$T/aars/${a%.aar}"
  [ -d "$d" ] && [ "$d" -nt "$T/aar-files/$a" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$T/aar-files/$a" -d "$d"; }
done
if [ ! -f "$T/aars/.unpacked" ] || [ -n "$(find "$T/aars" -name classes.jar -newer "$T/aars/.unpacked")" ]; then
  find "$T/aars" \( -name classes.jar -o -path '*/libs/*.jar' \) | while read -r jar; do
    unzip -qo "$jar" -x 'META-INF/*' -d "$T/aar-classes" || [ $? -eq 11 ]
  done
  touch "$T/aars/.unpacked"
fi
cp -r "$T/aar-classes/." "$T/classes/"

# 3. R and the resource package. Every AAR with resources gets its R; so does every package of the staged
#    sources that uses R, but for those whose R.java the sources hold.
RES=(-S src/main/res); PKGS=()
for m in $(find "$T/aars" -name AndroidManifest.xml | sort); do
  d=$(dirname "$m")
  pkg=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); PKGS+=("$pkg"); fi
done
own=$(cd "$T/staged-src" && find . -name R.java | sed 's|^\./||; s|/R\.java$||; s|/|.|g')
used=$( (cd "$T/staged-src" && { grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' . || true; } | sed 's/^import //; s/\.R;$//';
         { grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' --include=*.java . || true; } | while read -r f; do
           grep -qE '^import [a-zA-Z0-9_.]+\.R;' "$f" || grep -m1 -oE '^package [a-zA-Z0-9_.]+' "$f" | sed 's/^package //'; done) | sort -u)
for p in $used; do
  [ "$p" = com.bridarex ] && continue
  echo "$own" | grep -qxF "$p" || PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"

# 4. Robolectric loads that package in its default (binary) resource mode.
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.bridarex
PROPS
