#!/usr/bin/env bash
# Starts the stand-in servers (server.js: back end, sign-in, Google web services, socket.io hubs) on 127.0.0.1:443
# in the background and waits until they answer. Makes tls/ (CA, certificate, truststore.jks) when missing and
# installs node_modules (npm ci) when missing. Port 443 needs root (or CAP_NET_BIND_SERVICE). Log: server.log.
set -euo pipefail
cd "$(dirname "$0")"
{ [ -f tls/server.pem ] && [ -f tls/truststore.jks ]; } || ./make-certs.sh >/dev/null
[ -d node_modules ] || npm ci --no-audit --no-fund >/dev/null
if [ -f server.pid ] && kill -0 "$(cat server.pid)" 2>/dev/null; then echo "stand-in servers already running (pid $(cat server.pid))"; exit 0; fi
node server.js > server.log 2>&1 &
echo $! > server.pid
for _ in $(seq 1 150); do
  kill -0 "$(cat server.pid)" 2>/dev/null || break
  if grep -q 'listening' server.log && curl -s -o /dev/null --cacert tls/ca.pem --resolve sso.example:443:127.0.0.1 \
       https://sso.example/.well-known/openid-configuration; then exit 0; fi
  sleep 0.1
done
echo "stand-in servers did not start:" >&2; cat server.log >&2; rm -f server.pid; exit 1
