#!/usr/bin/env bash
# Stand-in setup for the app's web hosts: writes <outdir>/hosts (every placeholder host the app
# names -> 127.0.0.1, for -Djdk.net.hosts.file) and <outdir>/stub.p12, a self-signed certificate
# whose SAN lists those hosts. The stub server uses stub.p12 as its key store and the test or run
# JVM uses it as its trust store (password "changeit"). Made once; delete <outdir> to remake.
# An optional second argument maps the hosts to another loopback address (the server's stub.ip).
set -euo pipefail
out=${1:?usage: setup.sh <outdir> [ip]}
ip=${2:-127.0.0.1}
mkdir -p "$out"
hosts=(
  api.service.example api.example
  assets.service.example assets.example widget-data.example cdn.example media.example
  media-store.example media-assets.example assets.app.example bg-images.example
  static-files.example books.example cdn.qris-assets.example
  alkitab-assets.s3.ap-southeast-3.amazonaws.com
)
if [ ! -f "$out/hosts" ]; then
  { echo "127.0.0.1 localhost"; for h in "${hosts[@]}"; do echo "$ip $h"; done; } > "$out/hosts.tmp"
  mv "$out/hosts.tmp" "$out/hosts"
fi
if [ ! -f "$out/stub.p12" ]; then
  keytool=keytool
  [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/keytool" ] && keytool="$JAVA_HOME/bin/keytool"
  san=$(printf 'dns:%s,' "${hosts[@]}")ip:127.0.0.1
  rm -f "$out/stub.p12.tmp"
  if ! log=$("$keytool" -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
      -dname "CN=stub.example" -ext "san=$san" -ext "bc:c=ca:false" \
      -storetype PKCS12 -keystore "$out/stub.p12.tmp" -storepass changeit -keypass changeit 2>&1); then
    echo "$log" >&2
    exit 1
  fi
  mv "$out/stub.p12.tmp" "$out/stub.p12"
fi
