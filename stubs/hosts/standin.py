#!/usr/bin/env python3
"""Stand-in for the three hosts csclient talks to, in one process on 127.0.0.1 (python3, standard library only):
the box (CS server / TMBox, api/CsApiService box paths + whoami), the cloud backend (users, SMS codes, profile,
portrait, play history, scenes and their events, app update, weather, web sessions) and the ESG host
(v1/miritia/slt and the SLS/SG/SPT feeds it names, on this same server). Data: stubs/hosts/data/*.json.

  python3 stubs/hosts/standin.py [PORT]     (0 or none = any free port; the first stdout line is the port)

Stand-in-only paths: GET /standin -> {"sms": last SMS code issued {mobile, purpose, verify_code}, "requests": paths
asked so far}; POST /standin {"box": {...}, "latest": {...}} changes box.json's or cloud.json's "latest" values
({"boot": s}: the box boots for s seconds). Cloud error codes used: 10000 not signed in (Authorization `userId:accessToken`), 20000 already
registered, 20001 wrong SMS code, 20002 no such user/session/scene, 20003 wrong password,
20005 the new password is already the account's (the app offers to log in with it).
Box: answers status 403 to the admin calls without the `access-token` header v1/admin/login granted.
"""
import json, math, os, random, re, sys, threading, time, struct, zlib, io, wave
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlsplit, parse_qsl

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
def load(name):
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        return json.load(f)
BOX, CLOUD, SLT, SLS, SG, SPT = (load(n) for n in ('box.json', 'cloud.json', 'slt.json', 'sls.json', 'sg.json', 'spt.json'))
SLS = SLS['sls']
lock = threading.RLock()
state = dict(pin=BOX['pin'], ssid=BOX['ssid'], passwd=BOX['passwd'], volume=BOX['volume'], url='', playing=False,
             boot_until=0, tokens=set(), saved={}, programs={}, users={}, sms={}, last_sms={}, deleted=set(),
             clients={}, log=[], next_id=1000)
CONTENT = {c['id']: c for c in SG['Content']}
FILES = {b['globalFileId']: dict(id=b['sgContentIdRef'], got=0, download=0, since=0, size=CONTENT[b['sgContentIdRef']]['length'] * BOX['bytesPerSecond'])
         for s in SLS for b in s['VPL'].get('BFP', [])}
OK = dict(status=0, reason='ok')


def new_id():
    state['next_id'] += 1
    return state['next_id']


def midnight():
    return time.mktime(time.localtime()[:3] + (0, 0, 0, 0, 0, -1))


def fill(obj, base):
    """Data with {base} made into this server's address as the request named it."""
    return json.loads(json.dumps(obj).replace('{base}', base))


def play_url(ref, base):
    """First play URL of an SG service (CT/UC) or content (VOD/BFP) in the SLS."""
    for s in SLS:
        for kind in ('CT', 'UC', 'VOD', 'BFP'):
            for e in s['VPL'].get(kind, []):
                if ref in (e.get('sgServiceIdRef'), e.get('sgContentIdRef')):
                    return e['PlayUrl'][0].replace('{base}', base)
    return ''


# ---- box ----
def progress(gid, base):
    f = FILES[gid]
    if f['download'] == 1:
        now = time.time()
        f['got'] = min(f['size'], f['got'] + int((now - f['since']) * BOX['downloadRate']))
        f['since'] = now
        if f['got'] >= f['size']:
            f['download'] = 0
    return dict(globalFileId=gid, uri=f['id'], percentage=f['got'] * 100 // f['size'], download=f['download'],
                bcRecvSize=f['size'], downloadSize=f['got'], allSize=f['size'], bcStatus=5, fileType=1,
                playUrl=play_url(f['id'], base), startTime=time.strftime('%Y-%m-%d %H:%M:%S'))


def used():
    return sum(f['got'] for f in FILES.values()) + sum(p['size'] for p in state['programs'].values())


def record(ref, base):
    """A recording of the programme the SG schedules for the service now (else the service itself)."""
    now = time.time() - midnight()
    refs = [c for s in SG['Schedule'] if s['ServiceReference']['idRef'] == ref for c in s['ContentReference']]
    cur = next((c for c in refs if any(w['startTime'] <= now < w['startTime'] + w['duration'] for w in c['PresentationWindow'])), None)
    service = next((s for s in SG['Service'] if s['id'] == ref), {'Name': [{'text': ref}]})
    content = CONTENT.get((cur or {}).get('idRef'), {'id': ref, 'Name': service['Name'], 'length': 3600})
    gid = content.get('globalContentID', ref)
    state['programs'][gid] = dict(globalContentId=gid, content=content, size=content.get('length', 60) * BOX['bytesPerSecond'],
                                  playUrl='%s/media/rec-%s.wav' % (base, gid))
    return OK


def box(h, path, q, body, base):
    f, gid = FILES.get(int(q.get('globalFileId', 0) or 0)), int(q.get('globalFileId', 0) or 0)
    if path == 'whoami':
        return dict(name='CSServer', status='BOOTING' if time.time() < state['boot_until'] else 'UP')
    if path == 'v1/admin/login':
        if q.get('passwd') != state['pin']:
            return dict(status=1, reason='user name or passwd is error')
        token = '%032x' % random.getrandbits(128)
        state['tokens'].add(token)
        return OK, {'access-token': token}
    admin = {'v1/admin/changPasswd', 'v1/managerBfp/download', 'v1/managerBfp/pauseDownload', 'v1/managerBfp/delete',
             'v1/managerBfp/save', 'v1/managerBfp/cancelSave', 'v1/liveProgram/download', 'v1/liveProgram/ucDownload',
             'v1/liveProgram/delete', 'v1/setAp', 'v1/query/reboot', 'v1/query/shutdown', 'v1/restart'}
    if path in admin and h.headers.get('access-token') not in state['tokens']:
        return dict(status=403, reason='permission denied')
    if path == 'v1/admin/changPasswd':
        if q.get('oldPasswd') != state['pin']:
            return dict(status=1, reason='user name or passwd is error')
        state['pin'] = q.get('newPasswd', '')
        return OK, {'access-token': h.headers.get('access-token')}
    if path == 'v1/query/bfpProgress':
        files = [progress(g, base) for g in FILES]
        return dict(OK, allLen=BOX['capacity'], usedLen=used(), progresses=files)
    if path in ('v1/managerBfp/download', 'v1/managerBfp/pauseDownload', 'v1/managerBfp/delete') and not f:
        return dict(status=1, reason='no such file')
    if path == 'v1/managerBfp/download':
        progress(gid, base)
        f.update(download=1 if f['got'] < f['size'] else 0, since=time.time())
        return OK
    if path == 'v1/managerBfp/pauseDownload':
        progress(gid, base)
        f['download'] = 4 if f['download'] == 1 else f['download']
        return OK
    if path == 'v1/managerBfp/delete':
        f.update(got=0, download=0)
        state['saved'].pop(gid, None)
        return OK
    if path == 'v1/managerBfp/save':
        if not f:
            return dict(status=1, reason='no such file')
        p = progress(gid, base)
        state['saved'][gid] = dict(globalFileId=gid, globalContentId=f['id'], tag=q.get('tag', ''), playUrl=p['playUrl'],
                                   fileType=1, diskType=1, size=f['size'], insertTime=int(time.time() * 1000), bcStatus=5)
        return dict(OK, bcEnable=BOX['bcEnable'], netEnable=BOX['netEnable'])
    if path == 'v1/managerBfp/cancelSave':
        state['saved'].pop(gid, None)
        return dict(OK, bcEnable=BOX['bcEnable'], netEnable=BOX['netEnable'])
    if path == 'v1/query/bfpInfo':
        return dict(OK, contents=[dict(v, progress=progress(g, base)['percentage']) for g, v in state['saved'].items()])
    if path == 'v1/liveProgram/query':
        return dict(OK, programs=[{k: p[k] for k in ('globalContentId', 'content', 'playUrl')} for p in state['programs'].values()])
    if path == 'v1/liveProgram/download':
        ct = next((c for s in SLS for c in s['VPL'].get('CT', []) if (str(c['ctsId']), str(c['issId'])) == (q.get('ctsId'), q.get('issId'))), None)
        return record(ct['sgServiceIdRef'], base) if ct else dict(status=1, reason='no such programme')
    if path == 'v1/liveProgram/ucDownload':
        known = any(u['sgServiceIdRef'] == q.get('sgServiceIdRef') for s in SLS for u in s['VPL'].get('UC', []))
        return record(q['sgServiceIdRef'], base) if known else dict(status=1, reason='no such service')
    if path == 'v1/liveProgram/delete':
        return OK if state['programs'].pop(q.get('globalContentId'), None) else dict(status=1, reason='no such programme')
    if path == 'v1/query/netstat':
        return dict(OK, bcEnable=BOX['bcEnable'], netEnable=BOX['netEnable'])
    if path == 'v1/player/play':
        state.update(url=q.get('url', ''), playing=True)
        return OK
    if path == 'v1/player/stop':
        state['playing'] = False
        return OK
    if path == 'v1/player/status':
        return dict(status=0, reason=('playing ' + state['url']) if state['playing'] else 'stopped', url=state['url'], volume=state['volume'])
    if path in ('v1/player/volume/increase', 'v1/player/volume/decrease'):
        state['volume'] = max(0, min(15, state['volume'] + (1 if path.endswith('increase') else -1)))
        return dict(status=0, reason='volume %d' % state['volume'], volume=state['volume'])
    if path == 'v1/query/mbox':
        return dict(OK, buildSerial=BOX['buildSerial'], romVersion=BOX['romVersion'])
    if path == 'v1/query/satellite':
        return dict(OK, quality=BOX['quality'])
    if path == 'v1/query/storage':
        return dict(OK, outUsable=BOX['capacity'] - used())
    if path == 'v1/showConnected':
        return dict(OK, clients=[dict(ip=ip) for ip, t in state['clients'].items() if time.time() - t < 60])
    if path == 'v1/query/battery':
        return dict(OK, level=BOX['battery'])
    if path == 'v1/query/deviceStatus':
        return dict(OK, overheat=BOX['overheat'])
    if path == 'v1/query/setting':
        return dict(OK, ssid=state['ssid'], passwd=state['passwd'])
    if path == 'v1/setAp':
        state.update(ssid=q.get('ssid', state['ssid']), passwd=q.get('passwd', state['passwd']))
        return OK
    if path in ('v1/query/reboot', 'v1/query/shutdown', 'v1/restart'):
        state['boot_until'] = time.time() + 5
        return OK
    if path == 'v1/cds/get' and q.get('file') == 'app/update/mobile/android/config.json':
        app = CLOUD['latest']
        return dict(versionCode=app['build'], versionName=app['version'], force_update=False,
                    download_url='app/update/mobile/android/csclient-%s.apk' % app['version'])
    return None


# ---- cloud ----
def result(data=None, code=0):
    return dict(code=code, data=data)


def signed_in(h):
    uid, _, token = (h.headers.get('Authorization') or '').partition(':')
    u = state['users'].get(uid)
    return u if u and token and u.get('token') == token else None


def find_user(key, value):
    return next((u for u in state['users'].values() if value and u.get(key) == value), None)


def scene_events(scene, base):
    """Events for a scene: SG contents whose genre is one of the scene's tags, one after another up to its duration."""
    names = {t['tag_id']: t['name'] for t in CLOUD['tags']}
    wanted = {names.get(t) for t in scene['tags']}
    pool = [c for c in SG['Content'] if any(g['text'] in wanted for g in c.get('Genre', []))]
    events, at, left = [], time.time(), scene['duration']
    while pool and left > 0:
        c = pool[len(events) % len(pool)]
        svc = (c.get('ServiceReference') or [{}])[0].get('idRef', '')
        number = next((s['UserServiceDescription']['serviceId'] for s in SLS if s['UserServiceDescription']['sgServiceIdRef'] == svc), 0)
        span = min(c['length'], left)
        events.append(dict(program_number=number, event_id=len(events) + 1, start_time=time.strftime('%Y-%m-%d %H:%M:%S', time.localtime(at)),
                           duration=c['length'], play_duration=span, name=c['Name'][0]['text'], description=c['Description'][0]['text'],
                           content_uri=c['id'], service_uri=svc, program_name=next((s['Name'][0]['text'] for s in SG['Service'] if s['id'] == svc), ''),
                           stream_url=play_url(c['id'], base) or play_url(svc, base),
                           icon_url='%s/v1/resources/?uri=%s' % (base, c['PrivateExt']['ContentIcon'][0]['uri'])))
        at, left = at + span, left - span
    return events


def scene_info(s, base):
    return dict(scene_id=s['scene_id'], name=s['name'], duration=s['duration'], icon_url='%s/v1/resources/?uri=%s' % (base, s['icon']))


def cloud(h, method, path, q, body, base):
    m = re.match(r'v1/users/(register|password)/verify/code/(\w+)$', path)
    if m:
        purpose, mobile = m.groups()
        if purpose == 'password' and not find_user('mobile', mobile):
            return result(code=20002)
        code = '%06d' % random.randrange(10 ** 6)
        state['sms'][(purpose, mobile)] = code
        state['last_sms'] = dict(mobile=mobile, purpose=purpose, verify_code=code)
        return result()
    if path == 'v1/users/register':
        mob, wx = body.get('mobile') or {}, body.get('wx') or {}
        if mob.get('mobile_number'):
            if state['sms'].pop(('register', mob['mobile_number']), None) != mob.get('verify_code'):
                return result(code=20001)
            key, value = 'mobile', mob['mobile_number']
        else:
            key, value = ('open_id', wx['open_id']) if wx.get('open_id') else ('guid', body.get('guid'))
        if not value or find_user(key, value):
            return result(code=20000)
        uid = str(new_id())
        state['users'][uid] = {key: value, 'user_id': uid, 'password': mob.get('password'), 'device': body.get('deviceIdentifier'),
                               'nickname': mob.get('nickname') or wx.get('nickname') or '', 'sex': wx.get('sex', 0),
                               'head_image_url': wx.get('head_image_url', ''), 'history': [], 'scenes': {}, 'custom': []}
        return result(dict(user_id=uid))
    if path == 'v1/users/login':
        if body.get('mobile_number'):
            u = find_user('mobile', body['mobile_number'])
            if u and u['password'] != body.get('password'):
                return result(code=20003)
        else:
            u = find_user('open_id', body.get('open_id')) or find_user('guid', body.get('guid'))
        if not u:
            return result(code=20002)
        u['token'] = '%032x' % random.getrandbits(128)
        return result(dict(user_id=u['user_id'], access_token=u['token'], token_expire_time=int(time.time()) + 30 * 86400,
                           nickname=u['nickname'], sex=u['sex'], head_image_url=u['head_image_url'], favorites=[],
                           scenes=[scene_info(s, base) for s in CLOUD['scenes']], tags=CLOUD['tags'],
                           custom_scenes=[scene_info(u['scenes'][i], base) for i in u['custom']]))
    if path == 'v1/users/password/update':
        u = find_user('mobile', body.get('mobile_number'))
        if not u:
            return result(code=20002)
        if state['sms'].pop(('password', u['mobile']), None) != body.get('verify_code'):
            return result(code=20001)
        if u['password'] == body.get('password'):
            return result(code=20005)
        u['password'] = body.get('password')
        return result()
    m = re.match(r'v1/users/portrait/(\d+)$', path)
    if m and m.group(1) in state['users'] and 'portrait' in state['users'][m.group(1)]:
        return state['users'][m.group(1)]['portrait']
    if path == 'v1/web/session/delete':
        sid = q.get('sessionId', '')
        if not sid or sid in state['deleted']:
            return result(code=20002)
        state['deleted'].add(sid)
        return result(dict(sessionId=sid))
    m = re.match(r'v1/app/android/mobile/update/([\w.]+)/(\d+)$', path)
    if m:
        app, build = CLOUD['latest'], int(m.group(2))
        newer = build < app['build']
        return dict(version=app['version'] if newer else m.group(1), sha256=app['sha256'] if newer else '',
                    timestamp=app['timestamp'], force_update=newer and build < app['force_below'],
                    download_url='%s/app/csclient-%s.apk' % (base, app['version']) if newer else '')
    m = re.match(r'v1/app/weather/(-?[\d.]+)/(-?[\d.]+)$', path)
    if m:
        lon, lat = map(float, m.groups())
        city = min(CLOUD['cities'], key=lambda c: math.hypot((c['lon'] - lon) * math.cos(math.radians(lat)), c['lat'] - lat))
        return dict(url='%s/media/weather-%s.wav' % (base, city['name']), city=city['name'])
    if not path.startswith(('v1/users/', 'v1/play/', 'v1/scenes')):
        return None
    u = signed_in(h)
    if not u:
        return (401, dict(code=10000)) if path == 'v1/play/history' else result(code=10000)
    if path == 'v1/users/profile/update':
        u['nickname'] = body.get('nickname', u['nickname'])
        return result()
    if path == 'v1/users/portrait/update':
        boundary = h.headers.get('Content-Type', '').split('boundary=')[-1].strip('"').encode()
        part = next((p for p in h.raw.split(b'--' + boundary) if b'name="file"' in p), None)
        if not part:
            return result(code=10000)
        head, _, data = part.partition(b'\r\n\r\n')
        ctype = re.search(rb'Content-Type: *([^\r\n]+)', head)
        u['portrait'] = (200, data[:-2], ctype.group(1).decode() if ctype else 'application/octet-stream')
        u['head_image_url'] = '%s/v1/users/portrait/%s' % (base, u['user_id'])
        return result()
    if path == 'v1/play/history':
        if method == 'POST':
            now = time.strftime('%Y-%m-%d %H:%M:%S')
            for item in body:
                old = next((x for x in u['history'] if x['id_ref'] == item.get('id_ref')), None)
                if old:
                    old.update(item, last_update=item.get('last_update') or now)
                else:
                    u['history'].append(dict(item, id=new_id(), create_time=now, last_update=item.get('last_update') or now))
        elif method == 'DELETE':
            u['history'] = [x for x in u['history'] if x['id'] not in body]
        return dict(data=sorted(u['history'], key=lambda x: x['last_update'], reverse=True))
    if path == 'v1/scenes/create':
        sid = new_id()
        names = {t['tag_id']: t['name'] for t in CLOUD['tags']}
        tags = [t for t in body.get('content_tag_arr') or [] if t in names]
        if not tags:
            return result(code=20002)
        u['scenes'][sid] = dict(scene_id=sid, name=body.get('name') or '+'.join(names[t] for t in tags), duration=int(body.get('duration') or 0),
                                tags=tags, icon='icons/custom.png')
        return result(scene_info(u['scenes'][sid], base))
    scene = {s['scene_id']: s for s in CLOUD['scenes']}.get(body.get('scene_id')) or u['scenes'].get(body.get('scene_id'))
    if path == 'v1/scenes/save' and scene:
        u['scenes'][scene['scene_id']] = dict(scene, name=body.get('name') or scene['name'])
        u['custom'] = [i for i in u['custom'] if i != scene['scene_id']] + [scene['scene_id']]
        return result()
    if path in ('v1/scenes/events', 'v1/scenes/custom/events') and scene:
        return result(scene_events(scene, base))
    if path == 'v1/scenes':
        return result(dict(scenes=[scene_info(s, base) for s in CLOUD['scenes']], custom_scenes=[scene_info(u['scenes'][i], base) for i in u['custom']]))
    return result(code=20002) if path.startswith(('v1/scenes', 'v1/users')) else None


# ---- ESG feeds and files ----
def esg(path, base):
    if path == 'v1/miritia/slt':
        return fill({k: v for k, v in SLT.items() if k != '_'}, base)
    if path == 'esg/sls':
        return fill(SLS, base)
    if path == 'esg/sg':
        sg = fill({k: v for k, v in SG.items() if k != '_'}, base)
        for s in sg['Schedule']:
            for c in s['ContentReference']:
                for w in c['PresentationWindow']:
                    w['startTime'] = int(midnight()) + w['startTime']
        return sg
    if path == 'esg/spt':
        return {k: v for k, v in SPT.items() if k != '_'}
    return None


def png(seed):
    """A small solid-colour PNG for an asset URI (colour from the URI)."""
    rgb = bytes(zlib.crc32(seed.encode()).to_bytes(4, 'big')[:3])
    raw = b''.join(b'\0' + rgb * 16 for _ in range(16))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 16, 16, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')


def wav():
    """Two seconds of silence: what the play URLs of the stand-in carry."""
    out = io.BytesIO()
    with wave.open(out, 'wb') as w:
        w.setnchannels(1), w.setsampwidth(1), w.setframerate(8000), w.writeframes(b'\x80' * 16000)
    return out.getvalue()


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, *args):
        pass

    def handle_any(self):
        url = urlsplit(self.path)
        path, q = url.path.strip('/'), dict(parse_qsl(url.query))
        self.raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        try:
            body = json.loads(self.raw) if self.raw and 'json' in self.headers.get('Content-Type', '') else {}
        except ValueError:
            body = {}
        base = 'http://' + (self.headers.get('Host') or '127.0.0.1:%d' % self.server.server_port)
        with lock:
            state['log'].append(self.command + ' ' + path)
            state['clients'][self.client_address[0]] = time.time()
            if path == 'standin':
                if self.command == 'POST':  # a test switches the box's or the cloud's data: {"box": {"overheat": 1}, "latest": {...}}
                    BOX.update(body.get('box', {}))
                    CLOUD['latest'].update(body.get('latest', {}))
                    state['boot_until'] = time.time() + body.get('boot', 0)  # {"boot": s}: whoami says BOOTING for s seconds
                out = dict(sms=state['last_sms'], requests=state['log'])
            elif path in ('v1/getAsset', 'v1/resources'):
                out = (200, png(q.get('uri', '')), 'image/png')
            elif path.startswith(('media/', 'app/')):
                out = (200, wav(), 'audio/wav') if path.endswith('.wav') else (404, {})
            else:
                out = esg(path, base) or cloud(self, self.command, path, q, body, base) or box(self, path, q, body, base)
        headers = {}
        if isinstance(out, tuple) and isinstance(out[1], dict) and isinstance(out[0], dict):
            out, headers = out
        code, payload, ctype = (out + ('application/json',))[:3] if isinstance(out, tuple) else (200 if out is not None else 404, out or {}, 'application/json')
        data = payload if isinstance(payload, bytes) else json.dumps(payload, ensure_ascii=False).encode()
        self.send_response(code)
        for k, v in dict(headers, **{'Content-Type': ctype + ('; charset=utf-8' if 'json' in ctype else ''), 'Content-Length': str(len(data))}).items():
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_DELETE = handle_any


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print(server.server_port, flush=True)
    server.serve_forever()
