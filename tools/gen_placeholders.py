#!/usr/bin/env python3
"""Missing art: writes a plain solid placeholder for every drawable the code, layouts or manifest name
(res/drawable/NAME.png, or a two-state selector for tab and button images) and for every raw weather
icon of R.java. Existing files are kept. Run: python3 tools/gen_placeholders.py"""
import glob, os, re, struct, zlib, hashlib

def png(path, rgb, size=48):
    raw = b''.join(b'\0' + bytes(rgb) * size for _ in range(size))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
                           + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

def colour(name):
    if 'bg_body' in name or 'bg_inbody' in name or name in ('acquiescein', 'bg_menu_bar', 'menu_hor_bg'):
        return (242, 242, 242)
    if 'header' in name:
        return (51, 102, 204)
    h = hashlib.md5(name.encode()).digest()
    return (60 + h[0] % 150, 60 + h[1] % 150, 60 + h[2] % 150)

SELECTOR = '''<?xml version="1.0" encoding="utf-8"?>
<selector xmlns:android="http://schemas.android.com/apk/res/android">
    <item android:state_%s="true"><shape><solid android:color="#F28C28" /></shape></item>
    <item><shape><solid android:color="#5B8DEF" /></shape></item>
</selector>
'''
names = set()
for f in glob.glob('src/main/java/**/*.java', recursive=True):
    names.update(re.findall(r'R\.drawable\.(\w+)', open(f, encoding='utf-8').read()))
for f in glob.glob('res/**/*.xml', recursive=True) + ['AndroidManifest.xml']:
    names.update(re.findall(r'@drawable/(\w+)', open(f, encoding='utf-8').read()))
os.makedirs('res/drawable', exist_ok=True)
for n in sorted(names):
    if glob.glob('res/drawable/%s.*' % n):
        continue
    if re.match(r'(tsou_)?(bottom_|bt_|button_)', n):
        state = 'checked' if 'bottom_' in n else 'pressed'
        open('res/drawable/%s.xml' % n, 'w').write(SELECTOR % state)
    else:
        png('res/drawable/%s.png' % n, colour(n))
R = open('src/main/java/tsou/panjinshenghuowang2/activity/R.java', encoding='utf-8').read()
os.makedirs('res/raw', exist_ok=True)
for n in re.findall(r'int (day_\d+_\d+) =', R):
    if not os.path.exists('res/raw/%s.png' % n):
        png('res/raw/%s.png' % n, colour(n))
