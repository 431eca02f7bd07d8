// Stand-in for the app's outside servers, all on 127.0.0.1:443 (TLS) and routed by the Host header:
//   - the back end: api.example (/api/...) and tracking.example (/api/v1/...), the REST calls of api/IRetrofitApi.kt;
//   - the sign-in (OpenID / OAuth 2): sso.example and federate.example;
//   - Google's web services: maps.googleapis.com (place query autocomplete, geocoding);
//   - the socket.io hubs (socket.io 2.x, the protocol of io.socket:socket.io-client 1.0.x):
//     realtime.example, sync-socket.example, tracking-hub.example.
// State lives in memory, seeded from data.json. Test controls on api.example: GET /__state, POST /__reset.
'use strict';
const fs = require('fs'), https = require('https'), path = require('path'), crypto = require('crypto');
const TLS = process.env.TLS_DIR || path.join(__dirname, 'tls');
const PORT = +(process.env.PORT || 443);
const DATA_FILE = process.env.DATA_FILE || path.join(__dirname, 'data.json');
const HUBS = ['realtime.example', 'sync-socket.example', 'tracking-hub.example'];
const CANCELLED = 7;                                               // service status of a service the operator cancelled
const STATUS_BY_TYPE = {2: 2, 3: 3, 4: 4, 6: 6, 7: 5, 8: 8, 9: 9}; // notification type -> service status (1 report, 5 delay: unchanged)
const DATE_BY_TYPE = {2: 'DepartureDate', 3: 'StartDate', 4: 'EndDate', 8: 'PauseDate'};
const TOKEN_LIFETIME = 3600;

let db;                                                            // back-end state, seeded from the data file
function reset(overrides) {
  db = Object.assign(JSON.parse(fs.readFileSync(DATA_FILE, 'utf8')), overrides || {});
  db.sessions = {}; db.trackings = {}; db.positions = {};
}
reset();
// Sign-in state (kept across /__reset): authorization codes, access tokens, refresh tokens, each tied to a grant.
const codes = new Map(), accessTokens = new Map(), refreshTokens = new Map();
const {privateKey, publicKey} = crypto.generateKeyPairSync('rsa', {modulusLength: 2048});
const KID = crypto.randomBytes(8).toString('hex');

// ---- helpers
const now = () => new Date().toISOString().slice(0, 19);         // the app's Gson date format, UTC
const b64url = (x) => Buffer.from(x).toString('base64url');
const esc = (s) => String(s).replace(/[&<>"']/g, (c) => `&#${c.charCodeAt(0)};`);
function send(res, code, body, type, headers) {
  res.writeHead(code, Object.assign({'Content-Type': type, 'Cache-Control': 'no-store'}, headers));
  res.end(body);
  console.log(`${res.req.method} ${res.req.headers.host}${res.req.url} -> ${code}`);
}
const json = (res, code, obj, headers) => send(res, code, JSON.stringify(obj), 'application/json; charset=utf-8', headers);
const page = (res, code, title, inner) => send(res, code,
  `<!doctype html><html><head><meta charset="utf-8"><title>${esc(title)}</title></head><body><h1>${esc(title)}</h1>${inner}</body></html>`,
  'text/html; charset=utf-8');
const byId = (list, id) => (db[list] || []).find((x) => x.Id === id);
// A record matches a search body when every plain (non-null, non-object) field sent equals the record's.
const matches = (rec, q) => Object.entries(q || {}).every(([k, v]) => v === null || typeof v === 'object' || String(rec[k]) === String(v));
const versionAtLeast = (v, min) => {
  const a = String(v).split('.').map(Number), b = String(min).split('.').map(Number);
  for (let i = 0; i < Math.max(a.length, b.length); i++) if ((a[i] || 0) !== (b[i] || 0)) return (a[i] || 0) > (b[i] || 0);
  return true;
};

// ---- back end (api.example /api/..., tracking.example /api/v1/...); paths relative to the Retrofit base URL
function validToken(req) {
  const m = /^Bearer (.+)$/.exec(req.headers.authorization || '');
  const t = m && accessTokens.get(m[1]);
  return t && !t.grant.revoked && t.exp > Date.now() / 1000 ? t : null;
}
function backend(method, rel, body, req, res) {
  let m;
  if (method === 'POST' && rel === 'v1/accounts/logout') {         // no Authorization header: the body names the user
    if (!body.VolvoId || !db.sessions[body.VolvoId]) return json(res, 409, {Message: 'No open session for this user.'});
    delete db.sessions[body.VolvoId];
    return json(res, 200, {VolvoId: body.VolvoId});
  }
  if (!validToken(req)) return json(res, 401, {Message: 'Authorization has been denied for this request.'});
  if (method === 'POST' && (m = /^v1\/accounts\/login(-force)?\/([^/]+)$/.exec(rel))) {
    const volvoId = decodeURIComponent(m[2]);
    if (!db.users.some((u) => u.VolvoId === volvoId)) return json(res, 404, {Message: 'Unknown user.'});
    if (!m[1] && db.sessions[volvoId]) return json(res, 409, {Message: 'User already has an open session.'});
    db.sessions[volvoId] = {VolvoId: volvoId, Since: now()};
    return json(res, 200, db.sessions[volvoId]);
  }
  if (method === 'PUT' && rel === 'v1/applications/validate') {
    if (body.Key !== 'Version' || !body.Value) return json(res, 400, {Message: 'Key "Version" and a Value are required.'});
    return json(res, 200, {Result: versionAtLeast(body.Value, db.minimumVersion)});
  }
  if (method === 'POST' && rel === 'v1/users/search') return json(res, 200, db.users.filter((u) => matches(u, body)));
  if (method === 'POST' && rel === 'v1/employees/search')
    return json(res, 200, db.employees.filter((e) => matches(e, body)).map((e) =>
      Object.assign({}, e, {User: byId('users', e.UserId) || null, Dealership: byId('dealerships', e.DealershipId) || null})));
  if (method === 'POST' && rel === 'v1/services/search') {
    const statuses = body.Status == null ? [] : [].concat(body.Status);
    return json(res, 200, db.services.filter((s) => (!body.Id || s.Id === body.Id)
      && (!statuses.length || statuses.includes(s.Status)) && (!body.DealershipId || s.DealershipId === body.DealershipId)));
  }
  if (method === 'GET' && (m = /^v1\/service\/([^/]+)$/.exec(rel))) {
    const s = byId('services', decodeURIComponent(m[1]));
    return json(res, s ? 200 : 404, {Data: s ? [s] : []});
  }
  if (method === 'PUT' && (m = /^v1\/services\/([^/]+)(\/adresses)?$/.exec(rel))) {
    const s = byId('services', decodeURIComponent(m[1]));
    if (!s) return json(res, 404, {Message: 'Unknown service.'});
    if (m[2]) {                                                      // ServiceAddressBind
      const fields = {PlaceDescription: body.Address, GpsDistance: body.GpsDistance, Latitude: body.Latitude, Longitude: body.Longitude};
      for (const [k, v] of Object.entries(fields)) if (v != null) s[k] = v;
    } else if ('EstimatedTimeArrival' in body) s.EstimatedTimeArrival = body.EstimatedTimeArrival;
    return json(res, 200, s);
  }
  if (method === 'POST' && rel === 'v1/servicestrackings') {
    if (!byId('services', body.ServiceId)) return json(res, 404, {Message: 'Unknown service.'});
    const t = {Id: crypto.randomUUID(), ServiceId: body.ServiceId, Latitude: body.Latitude, Longitude: body.Longitude, Time: body.Time || now(), Type: body.Type};
    db.trackings[t.Id] = t;
    return json(res, 200, t);
  }
  if (method === 'PUT' && (m = /^v1\/servicestrackings\/([^/]+)$/.exec(rel))) {
    const t = db.trackings[decodeURIComponent(m[1])];
    if (!t) return json(res, 404, {Message: 'Unknown tracking.'});
    for (const k of ['ServiceId', 'Latitude', 'Longitude', 'Time', 'Type']) if (body[k] != null) t[k] = body[k];
    t.Updates = (t.Updates || 0) + 1;                                // how many updates the tracking received
    return json(res, 200, t);
  }
  if (method === 'POST' && rel === 'v1.1/servicesnotifications') {
    const s = byId('services', body.ServiceId), type = body.Type;
    if (!s) return json(res, 404, {Message: 'Unknown service.'});
    if (!(type in STATUS_BY_TYPE) && type !== 1 && type !== 5) return json(res, 400, {Message: 'Unknown notification type.'});
    if (s.Status === CANCELLED) return json(res, 409, {Message: 'The service was cancelled.'});
    if (s.EmployeeId && s.EmployeeId !== body.EmployeeId && ![1, 8].includes(s.Status))
      return json(res, 409, {Message: 'The service is assigned to another mechanic.'});
    const n = {Type: type, Date: body.Date || now(), EmployeeId: body.EmployeeId, Service: body.Service || null};
    if (type in STATUS_BY_TYPE) s.Status = STATUS_BY_TYPE[type];
    if (DATE_BY_TYPE[type]) s[DATE_BY_TYPE[type]] = n.Date;
    if ([2, 3, 9].includes(type)) s.EmployeeId = body.EmployeeId;  // departure, start and resume take the service
    (s.Notifications = s.Notifications || []).push(n);
    return json(res, 200, Object.assign({ServiceId: s.Id}, n));
  }
  json(res, 404, {Message: `No HTTP resource matches ${method} ${rel}.`});
}

// ---- sign-in (sso.example, federate.example)
function client(req, params) {                                     // HTTP Basic, or client_id + client_secret parameters
  let id = params.client_id, secret = params.client_secret;
  const m = /^Basic (.+)$/.exec(req.headers.authorization || '');
  if (m) {
    const pair = Buffer.from(m[1], 'base64').toString(), i = pair.indexOf(':');
    [id, secret] = [pair.slice(0, i), pair.slice(i + 1)].map((x) => decodeURIComponent(x.replace(/\+/g, ' ')));
  }
  return db.oauthClients.find((c) => c.client_id === id && c.client_secret === secret);
}
function issue(base, grant, res) {
  const iat = Math.floor(Date.now() / 1000), exp = iat + TOKEN_LIFETIME;
  const head = b64url(JSON.stringify({alg: 'RS256', typ: 'JWT', kid: KID}));
  const claims = b64url(JSON.stringify({iss: base, sub: grant.username, aud: grant.client_id, client_id: grant.client_id,
    username: grant.username, scope: grant.scope || undefined, iat, exp, jti: crypto.randomUUID()}));
  const token = `${head}.${claims}.${crypto.sign('sha256', Buffer.from(`${head}.${claims}`), privateKey).toString('base64url')}`;
  accessTokens.set(token, {grant, exp});
  json(res, 200, {access_token: token, token_type: 'Bearer', expires_in: TOKEN_LIFETIME, refresh_token: grant.refresh, scope: grant.scope || undefined});
}
function loginForm(res, p, error) {
  const hidden = Object.entries(p).filter(([k]) => k !== 'username')
    .map(([k, v]) => `<input type="hidden" name="${esc(k)}" value="${esc(v)}">`).join('');
  page(res, 200, 'Sign in', `${error ? `<p id="error">${esc(error)}</p>` : ''}<form method="post" action="/as/authorization.oauth2">${hidden}`
    + `<label>User name <input type="text" name="username" id="username" autofocus></label> <button type="submit">Sign in</button></form>`);
}
function signin(method, pathname, base, params, req, res) {
  if (method === 'GET' && pathname === '/.well-known/openid-configuration')
    return json(res, 200, {issuer: base, authorization_endpoint: `${base}/as/authorization.oauth2`, token_endpoint: `${base}/as/token.oauth2`,
      revocation_endpoint: `${base}/as/revoke_token.oauth2`, end_session_endpoint: `${base}/idp/startSLO.ping`, jwks_uri: `${base}/pf/JWKS`,
      response_types_supported: ['code'], subject_types_supported: ['public'], id_token_signing_alg_values_supported: ['RS256'],
      grant_types_supported: ['authorization_code', 'refresh_token'], token_endpoint_auth_methods_supported: ['client_secret_basic'],
      code_challenge_methods_supported: ['S256', 'plain'], scopes_supported: ['openid', 'profile'], claims_supported: ['sub', 'username']});
  if (method === 'GET' && pathname === '/pf/JWKS')
    return json(res, 200, {keys: [Object.assign(publicKey.export({format: 'jwk'}), {kid: KID, use: 'sig', alg: 'RS256'})]});
  if (pathname === '/as/authorization.oauth2' && (method === 'GET' || method === 'POST')) {
    const c = db.oauthClients.find((x) => x.client_id === params.client_id);
    if (!c || !c.redirect_uris.includes(params.redirect_uri)) return page(res, 400, 'Unknown client or redirect URI', '');
    const back = (q) => send(res, 302, '', 'text/plain',
      {Location: params.redirect_uri + (params.redirect_uri.includes('?') ? '&' : '?') + new URLSearchParams(q)});
    const state = params.state != null ? {state: params.state} : {};
    if (params.response_type !== 'code') return back(Object.assign({error: 'unsupported_response_type'}, state));
    if (method === 'GET') return loginForm(res, params);
    const user = db.users.find((u) => u.VolvoId === String(params.username || '').trim());
    if (!user) return loginForm(res, params, 'Unknown user name.');
    const code = crypto.randomBytes(24).toString('base64url');
    codes.set(code, {client_id: c.client_id, redirect_uri: params.redirect_uri, username: user.VolvoId, scope: params.scope || '',
      challenge: params.code_challenge, challengeMethod: params.code_challenge_method || 'plain', exp: Date.now() + 600000});
    return back(Object.assign({code}, state));
  }
  if (method === 'POST' && pathname === '/as/token.oauth2') {
    // a refresh may also come from the public client id alone (no secret): refresh tokens are bound to their client
    const c = client(req, {}) || (params.grant_type === 'refresh_token' && !req.headers.authorization
      ? db.oauthClients.find((x) => x.client_id === params.client_id) : undefined);
    if (!c || (params.client_id && params.client_id !== c.client_id))
      return json(res, 401, {error: 'invalid_client'}, {'WWW-Authenticate': 'Basic realm="token"'});
    if (params.grant_type === 'authorization_code') {
      const g = codes.get(params.code); codes.delete(params.code);
      const verified = g && (!g.challenge || (g.challengeMethod === 'S256'
        ? crypto.createHash('sha256').update(params.code_verifier || '').digest('base64url') : params.code_verifier) === g.challenge);
      if (!g || g.exp < Date.now() || g.client_id !== c.client_id || g.redirect_uri !== params.redirect_uri || !verified)
        return json(res, 400, {error: 'invalid_grant'});
      const grant = {username: g.username, client_id: c.client_id, scope: g.scope, refresh: crypto.randomBytes(32).toString('base64url'), revoked: false};
      refreshTokens.set(grant.refresh, grant);
      return issue(base, grant, res);
    }
    if (params.grant_type === 'refresh_token') {
      const grant = refreshTokens.get(params.refresh_token);
      if (!grant || grant.revoked || grant.client_id !== c.client_id) return json(res, 400, {error: 'invalid_grant'});
      return issue(base, grant, res);
    }
    return json(res, 400, {error: 'unsupported_grant_type'});
  }
  if (method === 'POST' && pathname === '/as/revoke_token.oauth2') {   // the app sends token and client credentials as query parameters
    const c = client(req, params);
    if (!c) return json(res, 401, {error: 'invalid_client'});
    const t = accessTokens.get(params.token), grant = t ? t.grant : refreshTokens.get(params.token);
    if (grant && grant.client_id === c.client_id) grant.revoked = true;
    return send(res, 200, '', 'text/plain');
  }
  if (method === 'GET' && pathname === '/idp/startSLO.ping') return page(res, 200, 'Signed out', '<p>You have been signed out.</p>');
  json(res, 404, {error: 'not_found'});
}

// ---- Google web services (maps.googleapis.com), answered from the places in the data file
const norm = (s) => String(s).normalize('NFD').replace(/[\u0300-\u036f]/g, '').toLowerCase();
const words = (s) => norm(s).split(/[^a-z0-9]+/).filter(Boolean);
const describe = (p) => `${p.main_text}, ${p.secondary_text}`;
const textMatches = (p, q) => { const w = words(describe(p)); return words(q).every((x) => w.some((y) => y.startsWith(x))); };
const latLng = (s) => { const m = /^\s*(-?\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)\s*$/.exec(s || ''); return m && {lat: +m[1], lng: +m[2]}; };
function metres(a, b) {
  const r = Math.PI / 180, h = Math.sin((b.lat - a.lat) * r / 2) ** 2 + Math.cos(a.lat * r) * Math.cos(b.lat * r) * Math.sin((b.lng - a.lng) * r / 2) ** 2;
  return 12742000 * Math.asin(Math.sqrt(h));
}
const nearestFirst = (list, at) => (at ? list.slice().sort((a, b) => metres(at, a) - metres(at, b)) : list);
function google(pathname, q, res) {
  const auto = pathname === '/maps/api/place/queryautocomplete/json', geo = pathname === '/maps/api/geocode/json';
  if (!auto && !geo) return json(res, 404, {error_message: 'Not found', status: 'NOT_FOUND'});
  const list = auto ? 'predictions' : 'results';
  if (!q.get('key')) return json(res, 200, {[list]: [], status: 'REQUEST_DENIED', error_message: 'You must use an API key to authenticate each request.'});
  const text = auto ? q.get('input') : (q.get('address') || q.get('latlng'));
  if (!text || !text.trim()) return json(res, 200, {[list]: [], status: 'INVALID_REQUEST'});
  let found;
  if (auto) {
    found = nearestFirst(db.places.filter((p) => textMatches(p, text)), latLng(q.get('location'))).slice(0, 5).map((p) => ({
      description: describe(p), place_id: p.place_id, reference: p.place_id, types: p.types,
      structured_formatting: {main_text: p.main_text, secondary_text: p.secondary_text}}));
  } else {
    const at = latLng(text);                                          // "lat,lng": the nearest place
    const hits = at ? nearestFirst(db.places, at).slice(0, 1)
      : db.places.filter((p) => textMatches(p, text)).sort((a, b) => (norm(describe(b)) === norm(text)) - (norm(describe(a)) === norm(text)));
    found = hits.map((p) => ({formatted_address: describe(p), place_id: p.place_id, types: p.types,
      geometry: {location: {lat: p.lat, lng: p.lng}, location_type: 'ROOFTOP'}}));
  }
  json(res, 200, {[list]: found, status: found.length ? 'OK' : 'ZERO_RESULTS'});
}

// ---- HTTPS listener: route by Host
const server = https.createServer({key: fs.readFileSync(path.join(TLS, 'server.key')), cert: fs.readFileSync(path.join(TLS, 'server.pem'))}, (req, res) => {
  const host = (req.headers.host || '').split(':')[0].toLowerCase();
  const url = new URL(req.url, `https://${host || 'localhost'}`);
  if (url.pathname.startsWith('/socket.io/')) return;               // socket.io's own handler answers
  let raw = '';
  req.setEncoding('utf8');
  req.on('data', (c) => { raw += c; });
  req.on('end', () => {
    try {
      const type = req.headers['content-type'] || '';
      const form = type.startsWith('application/x-www-form-urlencoded');
      let body = {};
      if (raw && form) body = Object.fromEntries(new URLSearchParams(raw));
      else if (raw) try { body = JSON.parse(raw) || {}; } catch (e) { return json(res, 400, {Message: 'The request body is not valid JSON.'}); }
      if (host === 'api.example' && url.pathname === '/__state' && req.method === 'GET')
        return json(res, 200, {minimumVersion: db.minimumVersion, sessions: db.sessions, services: db.services, trackings: db.trackings, positions: db.positions,
          connections});
      if (host === 'api.example' && url.pathname === '/__reset' && req.method === 'POST') { reset(body); return json(res, 200, {reset: true}); }
      if (host === 'api.example' && url.pathname === '/privacy')        // the privacy policy page (R.string.privacyPoliceUrl)
        return page(res, 200, 'Política de privacidade', '<p>Os dados de localização são usados apenas para acompanhar o atendimento em curso.</p>');
      const prefix = {'api.example': '/api/', 'tracking.example': '/api/v1/'}[host];
      if (prefix) return url.pathname.startsWith(prefix) ? backend(req.method, url.pathname.slice(prefix.length), body, req, res)
        : json(res, 404, {Message: 'Not found.'});
      if (host === 'sso.example' || host === 'federate.example')
        return signin(req.method, url.pathname, `https://${host}`, Object.assign(Object.fromEntries(url.searchParams), form ? body : {}), req, res);
      if (host === 'maps.googleapis.com') return google(url.pathname, url.searchParams, res);
      json(res, 404, {error: `no stand-in for ${host}${url.pathname}`});
    } catch (e) {
      console.error(e);
      json(res, 500, {Message: String(e && e.message)});
    }
  });
});

// ---- socket.io hubs: "join" a room, "send" a position (10 positional values), "update" to the room
const hostOf = (req) => (req.headers.host || '').split(':')[0].toLowerCase();
const connections = {};                                            // open socket.io connections per hub host
const io = require('socket.io')(server, {allowRequest: (req, cb) => cb(null, HUBS.includes(hostOf(req)))});
io.on('connection', (socket) => {
  const hub = hostOf(socket.request);
  console.log(`io connect ${hub} ${socket.id}`);
  connections[hub] = (connections[hub] || 0) + 1;
  socket.on('disconnect', () => { connections[hub]--; });
  socket.on('join', (room) => socket.join(`${hub}/${room}`));          // each hub host keeps its own rooms
  socket.on('send', (...args) => {
    const [ServiceId, Latitude, Longitude, Time, TrackingType, Status, ServiceLatitude, ServiceLongitude, PlaceDescription, InitialDistance] = args;
    db.positions[ServiceId] = {Hub: hub, ServiceId, Latitude, Longitude, Time, TrackingType, Status, ServiceLatitude, ServiceLongitude,
      PlaceDescription, InitialDistance, ReceivedAt: now()};
    const rooms = Object.keys(socket.rooms).filter((r) => r !== socket.id);
    if (rooms.length) rooms.reduce((to, r) => to.to(r), io).emit('update', ...args);
  });
});
server.on('tlsClientError', (e) => console.log('tls error', e.message));
server.listen(PORT, '127.0.0.1', () => console.log(`stand-in servers listening on 127.0.0.1:${PORT}`));
