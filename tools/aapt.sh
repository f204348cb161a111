#!/bin/bash
# Android resource step, run by the build (maven-antrun, phase generate-sources).
#   1. unzip every .aar copied by maven-dependency-plugin into target/aar/{main,test}/<group.artifact>/
#   2. aapt (Debian's aapt 10, linking against Debian's framework-res.apk = API 29) over
#      src/main/res + the res/ of every main AAR  ->  R.java for the app package and for every
#      library package (--extra-packages, same ids), and target/android/resources.ap_
#      (the binary resource package Robolectric loads, named in test_config.properties).
# Library res that use framework attributes newer than API 29 (android:lStar, API 31, ...)
# are copied and patched first, see patch_res below.
set -euo pipefail
BASE=$1 T=$2 FW=$3
AAPT=${AAPT:-aapt}
AAR=$T/aar OUT=$T/android GEN=$T/generated-sources/r

for scope in main test; do
  mkdir -p "$AAR/$scope"
  for f in "$T/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$AAR/$scope/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    fi
  done
done

rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/res-libs" "$GEN"
# framework attributes that aapt 10 / API-29 framework-res do not know: drop them from library res
UNKNOWN_ATTRS='lStar'
patch_res() {  # $1 = source res dir, $2 = dest res dir
  cp -r "$1" "$2"
  # aapt2-only shorthand <id name="x"/> -> <item name="x" type="id"/>
  { grep -rl '<id ' "$2" 2>/dev/null || true; } | while read -r x; do
    sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g; s#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item name="\1" type="id"/>#g' "$x"
  done
  # forward references to ids that a later layout declares: aapt 10 wants them declared first
  { grep -rl '"@id/' "$2"/layout* 2>/dev/null || true; } | while read -r x; do sed -i 's#"@id/#"@+id/#g' "$x"; done
  # a framework attr re-declared with a format inside a styleable: aapt 10 takes it as a second definition
  { grep -rl '<attr format="[^"]*" name="android:' "$2" 2>/dev/null || true; } | while read -r x; do
    sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' "$x"
  done
  { grep -rlE "android:($UNKNOWN_ATTRS)" "$2" 2>/dev/null || true; } | while read -r x; do
    sed -i -E "s#<attr name=\"android:($UNKNOWN_ATTRS)\"[^>]*/>##g; s#android:($UNKNOWN_ATTRS)=\"[^\"]*\"##g; s#<item name=\"android:($UNKNOWN_ATTRS)\">[^<]*</item>##g" "$x"
  done
}
sargs=() pkgs=()
for d in "$AAR"/main/*/; do
  d=${d%/}; name=$(basename "$d")
  pkg=$([ -f "$d/AndroidManifest.xml" ] && sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 || true)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    patch_res "$d/res" "$OUT/res-libs/$name"
    sargs+=(-S "$OUT/res-libs/$name")
  fi
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done
# the project's own R packages (imported by its files) share the app's ids
pkgs+=(com.sg.selsadex com.sg.selsadex.zb.theme com.sg.selsadex.zb.common com.sg.selsadex.zb.vote
  com.sg.selsadex.zb.network com.sg.selsadex.zb.audio_player com.sg.selsadex.zb.google_ads com.sg.brisarex
  com.zb.sph.app com.example.zbcommon com.selsadex.admobmodule com.selsadex.ldapmodule com.brightcove.ssai com.brightcove.player
  com.king.ultraswiperefresh.indicator.classic)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$OUT/assets"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${sargs[@]}" \
  -A "$BASE/src/main/assets" \
  -I "$FW" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
# Library bytecode reads R.styleable.<S>_android_<attr> at run time; for the attrs dropped above
# alias that field to the library's own same-named attr (androidx.core: ColorStateListItem_android_lStar
# -> ColorStateListItem_lStar), so ColorStateListInflaterCompat does not die with NoSuchFieldError.
for d in "$AAR"/main/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  r="$GEN/${pkg//.//}/R.java"; [ -f "$r" ] || continue
  { grep -oE "styleable [A-Za-z0-9_]+_android_($UNKNOWN_ATTRS) " "$d/R.txt" || true; } | while read -r _ f; do
    local_f=$(echo "$f" | sed -E "s/_android_($UNKNOWN_ATTRS)\$/_\1/")
    val=$(sed -n "s/.* int $local_f = \([0-9]*\);.*/\1/p" "$r" | head -1)
    if [ -n "$val" ] && ! grep -q " int $f = " "$r"; then
      sed -i "0,/public static final class styleable {/s//public static final class styleable {\n        public static final int $f = $val;/" "$r"
    fi
  done
done
# An R.java that the (staged) sources already carry wins over the generated one (else javac: duplicate
# class). List it in build-excludes.txt to get the aapt-generated R for that package instead.
kept=0
while IFS= read -r -d '' r; do
  rel=${r#"$GEN"/}
  if [ -f "$T/staged/java/$rel" ]; then rm -f "$r"; kept=$((kept+1)); fi
done < <(find "$GEN" -name R.java -print0)
[ "$kept" -gt 0 ] && echo "aapt: $kept R.java kept from the sources, generated copy dropped"
echo "aapt: $(( ${#sargs[@]} / 2 )) library res dirs, R for app + ${#pkgs[@]} library packages -> $OUT/resources.ap_"
