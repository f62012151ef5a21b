#!/usr/bin/env python3
"""Writes res/values/public.xml (every resource res/ defines, with the id the committed R.java gives it)
and res/values/ids.xml (every id of R.java). Run after adding resources: python3 tools/gen_public.py"""
import os, re, xml.dom.minidom as md
R = 'src/main/java/tsou/panjinshenghuowang2/activity/R.java'
entries, cls = [], None
for line in open(R, encoding='utf-8'):
    m = re.search(r'\bclass\s+(\w+)', line)
    if m and m.group(1) != 'R':
        cls = m.group(1)
        continue
    m = re.search(r'\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
    if m and cls != 'styleable':
        entries.append((int(m.group(2), 0), cls, m.group(1)))
defined, dotted = set(), {}
for d in os.listdir('res'):
    kind = d.split('-')[0]
    for f in os.listdir('res/' + d):
        if kind != 'values':
            defined.add((kind, f.split('.')[0]))
        elif f not in ('public.xml', 'ids.xml'):
            for el in md.parse('res/%s/%s' % (d, f)).getElementsByTagName('*'):
                name, tag = el.getAttribute('name'), el.tagName
                if not name or tag == 'declare-styleable' or el.parentNode.tagName == 'style':
                    continue
                tag = {'item': el.getAttribute('type'), 'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                defined.add((tag, name.replace('.', '_')))
                dotted[(tag, name.replace('.', '_'))] = name
with open('res/values/public.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for v, t, n in sorted(entries):
        if t == 'id' or (t, n) in defined:
            f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, dotted.get((t, n), n), v))
    f.write('</resources>\n')
with open('res/values/ids.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for v, t, n in sorted(entries):
        if t == 'id':
            f.write('    <item type="id" name="%s" />\n' % n)
    f.write('</resources>\n')
