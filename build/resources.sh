#!/usr/bin/env bash
# Makes R.java and target/resources.ap_ with Debian's aapt from src/main/res and every AAR's res,
# and puts the AARs' classes into target/classes (Maven cannot put an AAR on the class path).
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aar-x"
res=(-S src/main/res)
pkgs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x="$t/aar-x/$name"
  if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
    rm -rf "$x" && mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$t/classes" -x 'META-INF/*'
    touch "$x"
  fi
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && res+=(-S "$x/res")
  if [ -s "$x/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
  -A src/main/assets "${res[@]}" ${extra:+--extra-packages "$extra"} -I "$framework" -F "$t/resources.ap_"
# The project keeps its own com.example.jgxixin.Manifest; aapt's copy of it would clash.
rm -f "$t/generated-sources/r/com/example/jgxixin/Manifest.java"
