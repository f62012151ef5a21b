#!/usr/bin/python3
"""Missing art: writes a plain solid placeholder for every drawable the code, layouts or manifest name
(res/drawable/NAME.png, or a two-state selector for tab and button images) and for every raw weather
icon of R.java. Image-only controls carry their word (res/drawable-xhdpi; tabs and the back button in
two states), indicator dots and the badge are small circles. Existing files are kept.
Run with Debian's python3-pil and fonts-wqy-microhei: /usr/bin/python3 tools/gen_placeholders.py"""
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
    if name == 'map_floating_popo':
        return (255, 248, 225)
    h = hashlib.md5(name.encode()).digest()
    return (60 + h[0] % 150, 60 + h[1] % 150, 60 + h[2] % 150)

FONT = '/usr/share/fonts/truetype/wqy/wqy-microhei.ttc'
# name: (word, size in px at xhdpi, background, text colour)
WORDED = {'left_search': ('搜索', (140, 80), '#2E7D32', '#FFFFFF'),
          'left_personal': ('个人中心', (140, 80), '#1565C0', '#FFFFFF'),
          'img_comment_box': ('评论', (140, 80), '#6A1B9A', '#FFFFFF'),
          'img_map': ('地图', (140, 80), '#00838F', '#FFFFFF'),
          'left_setting': ('设置', (140, 80), '#5D4037', '#FFFFFF'),
          'tb_tel': ('拨打', (240, 120), '#2E7D32', '#FFFFFF'),
          'button_return_off': ('返回', (96, 64), '#FFFFFF', '#1F5FBF'),
          'button_return_on': ('返回', (96, 64), '#FFC24D', '#3A2600')}
TABS = {'home': '首页', 'personal': '个人中心', 'collection': '收藏', 'more': '更多', 'map': '地图', 'search': '搜索',
        'set': '设置', 'share': '分享', 'comment': '评论', 'shopping': '购物车', 'other': '其他'}
for t, w in TABS.items():
    WORDED['bottom_%s_off' % t] = (w, (160, 114), '#DDE6F5', '#1F3A68')
    WORDED['bottom_%s_on' % t] = (w, (160, 114), '#1F5FBF', '#FFFFFF')
# name: (diameter in px at xhdpi, colour); the current dot is orange
DOTS = {'tb1': (16, '#9E9E9E'), 'tb2': (16, '#FF6D00'), 'ad_icon_unselected': (16, '#9E9E9E'),
        'ad_icon_selected': (16, '#FF6D00'), 'tips': (32, '#E53935')}

def art(name):
    from PIL import Image, ImageDraw, ImageFont
    if name in DOTS:
        d, c = DOTS[name]
        img = Image.new('RGBA', (d, d), (0, 0, 0, 0))
        ImageDraw.Draw(img).ellipse((0, 0, d - 1, d - 1), fill=c)
    else:
        word, (w, h), bg, fg = WORDED[name]
        img = Image.new('RGB', (w, h), bg)
        font = ImageFont.truetype(FONT, int(min(h * 0.45, w * 0.8 / len(word))))
        ImageDraw.Draw(img).text((w / 2, h / 2), word, fill=fg, font=font, anchor='mm')
    img.save('res/drawable-xhdpi/%s.png' % name, optimize=True)

STATES = '''<?xml version="1.0" encoding="utf-8"?>
<selector xmlns:android="http://schemas.android.com/apk/res/android">
    <item android:state_%s="true" android:drawable="@drawable/%s_on" />
    <item android:drawable="@drawable/%s_off" />
</selector>
'''
SELECTOR = '''<?xml version="1.0" encoding="utf-8"?>
<selector xmlns:android="http://schemas.android.com/apk/res/android">
    <item android:state_pressed="true"><shape><solid android:color="#F28C28" /></shape></item>
    <item><shape><solid android:color="#5B8DEF" /></shape></item>
</selector>
'''
names = set()
for f in glob.glob('src/main/java/**/*.java', recursive=True):
    names.update(re.findall(r'R\.drawable\.(\w+)', open(f, encoding='utf-8').read()))
for f in glob.glob('res/**/*.xml', recursive=True) + ['AndroidManifest.xml']:
    names.update(re.findall(r'@drawable/(\w+)', open(f, encoding='utf-8').read()))
os.makedirs('res/drawable', exist_ok=True)
os.makedirs('res/drawable-xhdpi', exist_ok=True)
for n in sorted(set(WORDED) | set(DOTS)):
    if not os.path.exists('res/drawable-xhdpi/%s.png' % n):
        art(n)
for n in sorted(names):
    if glob.glob('res/drawable*/%s.*' % n):
        continue
    m = re.match(r'(?:tsou_)?(bottom_\w+|button_return)$', n)
    if m:
        state = 'checked' if 'bottom_' in n else 'pressed'
        open('res/drawable/%s.xml' % n, 'w').write(STATES % (state, m.group(1), m.group(1)))
    elif re.match(r'(tsou_)?(bt_|button_)', n):
        open('res/drawable/%s.xml' % n, 'w').write(SELECTOR)
    else:
        png('res/drawable/%s.png' % n, colour(n))
R = open('src/main/java/tsou/panjinshenghuowang2/activity/R.java', encoding='utf-8').read()
os.makedirs('res/raw', exist_ok=True)
for n in re.findall(r'int (day_\d+_\d+) =', R):
    if not os.path.exists('res/raw/%s.png' % n):
        png('res/raw/%s.png' % n, colour(n))
