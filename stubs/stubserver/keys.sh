#!/usr/bin/env bash
# Key pair of the server stand-in (stubs/stubserver), made with keytool at build time (run by the
# pom in generate-resources): OUT/server.p12 holds the server's key (certificate for IP 127.0.0.1),
# OUT/truststore.p12 its certificate alone, trusted by the JVM that runs the app through
# javax.net.ssl.trustStore. Made once; delete OUT to make a new pair.
set -euo pipefail
OUT=$1; PASS=stubserver
[ -f "$OUT/server.p12" ] && [ -f "$OUT/truststore.p12" ] && exit 0
mkdir -p "$OUT"; rm -f "$OUT/server.p12" "$OUT/truststore.p12" "$OUT/server.cer"
keytool -genkeypair -noprompt -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=127.0.0.1, O=stubserver" -ext "SAN=IP:127.0.0.1,DNS:localhost" \
  -storetype PKCS12 -keystore "$OUT/server.p12" -storepass "$PASS" -keypass "$PASS"
keytool -exportcert -noprompt -alias stubserver -keystore "$OUT/server.p12" -storepass "$PASS" -file "$OUT/server.cer"
keytool -importcert -noprompt -alias stubserver -file "$OUT/server.cer" \
  -storetype PKCS12 -keystore "$OUT/truststore.p12" -storepass "$PASS"
