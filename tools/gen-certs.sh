#!/bin/bash
# $1 = certs dir. Kept if it exists (FORCE=1 to remake).
# Creates a self-signed wildcard server cert (PKCS12) and a trust store holding it.
set -euo pipefail
D="${1:-target/certs}"
mkdir -p "$D"
if [ -f "$D/server.p12" ] && [ -f "$D/truststore.p12" ] && [ -z "${FORCE:-}" ]; then
  echo "certs already in $D (FORCE=1 to remake)"
else
rm -f "$D"/server.p12 "$D"/server.pem "$D"/truststore.p12
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=*.primary.example, O=ralvolix stand-in" \
  -ext "SAN=dns:*.primary.example,dns:*.backup1.example,dns:*.backup2.example,dns:localhost,ip:127.0.0.1" \
  -storetype PKCS12 -keystore "$D/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias standin -keystore "$D/server.p12" -storepass changeit -file "$D/server.pem"
keytool -importcert -noprompt -alias standin -file "$D/server.pem" \
  -storetype PKCS12 -keystore "$D/truststore.p12" -storepass changeit
echo "certs written to $D"
fi
