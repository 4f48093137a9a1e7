#!/bin/bash
# Runs in generate-sources (exec-maven-plugin). Args: basedir builddir framework-res.apk app-package
# 1) unpack every AAR copied by dependency:copy-dependencies (target/aars) -> target/aar-x/<name>/
# 2) merge classes.jar (+ libs/*.jar) of all AARs into target/classes (so kotlinc, javac and surefire see them)
# 3) aapt v1: app res + all AAR res (auto-add-overlay) -> R.java for app + every AAR package, resources.ap_
# 4) write com/android/tools/test_config.properties for Robolectric binary resources mode
# 5) target/src: a tree of links to src/main/java, less the files listed in not-built.txt (what kotlinc and javac compile)
set -euo pipefail
B=$1; T=$2; FW=$3; PKG=$4
X=$T/aar-x; CLS=$T/classes; GEN=$T/generated-sources/aapt; RES=$T/aar-res
mkdir -p "$X" "$CLS" "$GEN" "$RES" "$T/test-classes/com/android/tools"
resdirs=(); pkgs=()
FWATTRS=$T/fw-attrs.txt
[ -s "$FWATTRS" ] || aapt dump resources "$FW" 2>/dev/null | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/\w+' | sed 's#.*/##' | sort -u > "$FWATTRS"
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar); d=$X/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$CLS"; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLS"; fi; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      rm -rf "$RES/$n"; cp -r "$d/res" "$RES/$n"
      python3 "$B/tools/fix-res.py" "$FWATTRS" "$RES/$n"
    fi
    rm -f "$CLS/module-info.class" "$CLS/META-INF/MANIFEST.MF"
    touch "$d/.done"
  fi
  if [ -d "$RES/$n" ]; then
    resdirs+=(-S "$RES/$n")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$PKG" | paste -sd:)
mkdir -p "$B/src/main/assets"
# aapt v1 has no 'navigation' resource type: stage app res, move navigation/*.xml to xml/, add R.navigation alias later
APPRES=$T/app-res; rm -rf "$APPRES"; cp -r "$B/src/main/res" "$APPRES"; navs=()
if [ -d "$APPRES/navigation" ]; then
  mkdir -p "$APPRES/xml"; for f in "$APPRES"/navigation/*.xml; do navs+=("$(basename "$f" .xml)"); mv "$f" "$APPRES/xml/"; done; rmdir "$APPRES/navigation"
fi
python3 "$B/tools/fix-res.py" "$FWATTRS" "$APPRES"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" \
  -S "$APPRES" "${resdirs[@]}" -A "$B/src/main/assets" -I "$FW" \
  --extra-packages "$extra" -J "$GEN" -F "$T/resources.ap_"
RJ=$GEN/${PKG//.//}/R.java
if [ ${#navs[@]} -gt 0 ]; then
  body=$(for n in "${navs[@]}"; do printf '        public static final int %s = xml.%s;\n' "$n" "$n"; done)
  python3 - "$RJ" "$body" <<'PY'
import sys; f,b=sys.argv[1],sys.argv[2]; s=open(f).read(); i=s.rstrip().rfind('}')
open(f,'w').write(s[:i]+'    public static final class navigation {\n'+b+'\n    }\n}\n')
PY
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=$PKG
P
echo "android-prep: $(ls "$T"/aars | wc -l) AARs, ${#pkgs[@]} with res, R packages: $(echo "$extra" | tr : '\n' | wc -l)+1"
rm -rf "$T/src"; cp -rs "$B/src/main/java" "$T/src"
cp -rs "$B/stubs/adobe/." "$T/src/"   # stand-ins for SDKs not served (stubs/adobe: Adobe core)
cp -rs "$B/stubs/oss/." "$T/src/"     # stand-in for Play services OSS licences (not served)
sed '/^#/d' "$B/not-built.txt" | while read -r f; do [ -z "$f" ] || rm -f "$T/src/$f"; done
