#!/usr/bin/env bash
# Stand-in for the servers' real certificates: makes a CA, a certificate for every host name in ./hosts
# (+ IP 127.0.0.1) and a JKS trust store holding the CA (password changeit) in <outdir> (default ./tls).
#   make-certs.sh [outdir]
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
OUT=${1:-$HERE/tls}; mkdir -p "$OUT"; cd "$OUT"
NAMES=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) print $i }' "$HERE/hosts")
[ -f ca.key ] || openssl req -x509 -newkey rsa:2048 -nodes -keyout ca.key -out ca.pem -days 3650 \
  -subj "/CN=Voar Stand-in CA" -addext "basicConstraints=critical,CA:TRUE" -addext "keyUsage=critical,keyCertSign,cRLSign" 2>/dev/null
san=$(printf 'DNS:%s,' $NAMES)IP:127.0.0.1
openssl req -newkey rsa:2048 -nodes -keyout server.key -out server.csr -subj "/CN=api.example" 2>/dev/null
printf 'subjectAltName=%s\nextendedKeyUsage=serverAuth\nbasicConstraints=CA:FALSE\n' "$san" > ext.cnf
openssl x509 -req -in server.csr -CA ca.pem -CAkey ca.key -CAcreateserial -out server.pem -days 825 -sha256 -extfile ext.cnf 2>/dev/null
rm -f truststore.jks server.csr
keytool -importcert -noprompt -alias voar-stand-in-ca -file ca.pem -keystore truststore.jks -storetype JKS -storepass changeit >/dev/null 2>&1
echo "$OUT"
