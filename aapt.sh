#!/bin/bash
# Puts the AARs' classes on the class paths and builds R and target/resources.ap_ with aapt.
# $1: the framework-res.apk to link against.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/generated-sources/r $T/classes $T/test-classes
res=()
pkgs=(com.components org.android.agoo.huawei com.evvemex.base com.zentetec.common com.zentetec.xy)
for kind in main test; do
  [ "$kind" = main ] && out=$T/classes || out=$T/test-classes
  for aar in $T/aars/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-x/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out && rm -rf $out/META-INF
    if [ $kind = main ] && [[ "$(basename "$aar")" != androidx.* ]] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res+=(-S "$d/res")
      pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
    fi
  done
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I "$1" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
