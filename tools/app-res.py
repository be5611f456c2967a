#!/usr/bin/env python3
"""Copy the app's res/ to <out> and rewrite what aapt v1 cannot read:
res/navigation/ is an aapt2-only directory type ("invalid resource directory name ... navigation").
Each res/navigation*/G.xml becomes res/xml*/navgraph__G.xml plus an alias
<item type="navigation" name="G">@xml/navgraph__G</item>, so R.navigation.G (type 'navigation') still exists,
can be pinned in public.xml, and NavInflater / app:navGraph resolve it through the alias.
Then res/values/public.xml is made from the shipped R.java (tools/rjava2public.py), so aapt v1 gives every
resource the id R.java holds and the two never drift.
usage: app-res.py <app-res> <out> <R.java>"""
import os, shutil, sys
src, out = sys.argv[1], sys.argv[2]
shutil.rmtree(out, ignore_errors=True); shutil.copytree(src, out)
aliases = {}
for d in sorted(os.listdir(out)):
    if d == 'navigation' or d.startswith('navigation-'):
        q = d[len('navigation'):]
        xd = os.path.join(out, 'xml' + q); os.makedirs(xd, exist_ok=True)
        for f in os.listdir(os.path.join(out, d)):
            n = f[:-4]
            shutil.move(os.path.join(out, d, f), os.path.join(xd, f'navgraph__{n}.xml'))
            aliases.setdefault('values' + q, []).append(n)
        os.rmdir(os.path.join(out, d))
for vd, names in aliases.items():
    os.makedirs(os.path.join(out, vd), exist_ok=True)
    with open(os.path.join(out, vd, 'navigation_aliases.xml'), 'w') as fh:
        fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in names: fh.write(f'  <item type="navigation" name="{n}">@xml/navgraph__{n}</item>\n')
        fh.write('</resources>\n')
import subprocess
with open(os.path.join(out, 'values', 'public.xml'), 'w') as fh:
    subprocess.run([sys.executable, os.path.join(os.path.dirname(__file__), 'rjava2public.py'), sys.argv[3], out], stdout=fh, check=True)
# aapt v1 rejects <public type="id"> for ids that only exist as @+id in layouts/menus/graphs
# ("Public symbol id/x declared here is not defined"): define every pinned id in values/
import re
pub = os.path.join(out, 'values', 'public.xml')
if os.path.exists(pub):
    ids = re.findall(r'<public\s+type="id"\s+name="([^"]+)"', open(pub, encoding='utf-8').read())
    with open(os.path.join(out, 'values', 'public_ids_defined.xml'), 'w') as fh:
        fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in ids: fh.write(f'  <item type="id" name="{n}"/>\n')
        fh.write('</resources>\n')
print('[app-res] navigation graphs aliased:', sum(len(v) for v in aliases.values()))
