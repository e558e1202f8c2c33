#!/usr/bin/env bash
# 1) unzips every AAR that maven-dependency-plugin copied to target/aar-files,
# 2) copies each AAR's classes.jar (+ libs/*.jar) contents into target/classes,
# 3) runs aapt (v1) over the app's res/ + the res/ of every AAR,
# 4) writes com/android/tools/test_config.properties for Robolectric.
# usage: android-res.sh <basedir> <targetdir> <framework-res.apk>
set -euo pipefail
BASE=$1; TARGET=$2; FW=$3
APP_PKG=com.lansavel.pandatv
AARS=$TARGET/aars
RDIR=$TARGET/generated-sources/r
OUT=$TARGET/aapt
CFG=$TARGET/generated-test-resources/robolectric/com/android/tools
mkdir -p "$RDIR" "$OUT" "$CFG" "$AARS" "$TARGET/classes"

new_aars=()
for f in "$TARGET"/aar-files/*.aar; do
  d="$AARS/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    new_aars+=("$d")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$TARGET/classes"; fi
    done
  fi
done
rm -rf "$TARGET"/classes/META-INF/*.SF "$TARGET"/classes/META-INF/*.RSA "$TARGET"/classes/META-INF/*.DSA "$TARGET"/classes/module-info.class "$TARGET"/classes/META-INF/versions

# public android:attr names of the framework-res.apk aapt compiles against
FWATTRS=$TARGET/aapt-framework-attrs.txt
[ -s "$FWATTRS" ] || aapt dump resources "$FW" | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' > "$FWATTRS"
for d in "${new_aars[@]}"; do
  if [ -d "$d/res" ]; then python3 "$BASE/build/sanitize_res.py" "$FWATTRS" "$d/res"; fi
done

# up to date? (nothing in res/, the manifest, the AARs or this script is newer than the .ap_)
if [ -f "$OUT/resources.ap_" ] && [ -f "$CFG/test_config.properties" ] && [ ${#new_aars[@]} -eq 0 ] && \
   [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$BASE/build" -newer "$OUT/resources.ap_" -print -quit)" ]; then
  echo "android resources up to date"; exit 0
fi
rm -rf "$RDIR"; mkdir -p "$RDIR"

res=(-S "$BASE/src/main/res")          # app first: highest priority
pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then pkgs+=("$pkg"); fi
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

cmd=(aapt package -f -m --auto-add-overlay --no-crunch
     -M "$BASE/src/main/AndroidManifest.xml"
     -I "$FW"
     "${res[@]}"
     --extra-packages "$extra"
     -J "$RDIR"
     -F "$OUT/resources.ap_")
if [ -d "$BASE/src/main/assets" ]; then cmd+=(-A "$BASE/src/main/assets"); fi
echo "${cmd[@]}" > "$OUT/aapt-command.txt"
"${cmd[@]}"

# android:lStar (API 31) is not in the API 29 framework-res that aapt compiles against, so the
# sanitizer drops it from androidx.core's ColorStateListItem; core's code still reads
# ColorStateListItem_android_lStar. Put the attribute back at the end of the array.
find "$RDIR" -name R.java -exec python3 -c '
import re, sys
for path in sys.argv[1:]:
    s = open(path).read()
    m = re.search(r"int\[\] ColorStateListItem = \{([^}]*)\};", s)
    if not m or "ColorStateListItem_android_lStar" in s:
        continue
    count = len([v for v in m.group(1).split(",") if v.strip()])
    s = s[:m.start(1)] + m.group(1).rstrip() + ", 0x0101055b\n        " + s[m.end(1):]
    s = s.replace("public static final int ColorStateListItem_alpha",
                  "public static final int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_alpha" % count, 1)
    open(path, "w").write(s)
' {} +

cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
