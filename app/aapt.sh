#!/usr/bin/env bash
# Links the app's resources with those of every unpacked AAR: R.java for the app's package and each
# package whose R the code imports (not those whose R.java the first commit holds), and the resource
# APK (with assets) that Robolectric reads.  Usage: aapt.sh <root> <aar dir> <gen dir> <apk>
set -euo pipefail
root=$1 aars=$2 gen=$3 apk=$4
# Packages of the project whose R the code imports; the app's own is generated anyway, in
# com.aldemex.weexframe (--custom-package) whatever application id the manifest gives.
own="com.aldemex.weex.core:com.aldemex.plugin.update:com.aldemex.plugin.camera:com.aldemex.mcc.plugin.image:com.aldemex.mcc.plugin.console:org.solmera.plugin.officepreview:org.solmera.plugin.jxcascrawl:org.solmera.plugin.QR:org.solmera.plugin.timePicker:org.solmera.plugin.pdfreader:org.solmera.plugin.normalpicker:com.quatevo.module_base:com.quatevo.module_uikit:org.kymjs.chat:com.aldemex.velrario.dis"
res_args=()
pkgs=$own
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
done
rm -rf "$gen" && mkdir -p "$gen" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.aldemex.weexframe --extra-packages "$pkgs" -J "$gen" -F "$apk"
