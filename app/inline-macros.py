"""Debian's aapt2 predates <macro>: put each macro's value where it is referenced, then drop it."""
import os, re, sys

res = sys.argv[1]
values = os.path.join(res, 'values', 'values.xml')
text = open(values, encoding='utf-8').read()
macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
open(values, 'w', encoding='utf-8').write(text)

def resolve(m):
    value = macros[m.group(1)]
    return re.sub(r'@macro/([\w.]+)', resolve, value)

for folder, _, files in os.walk(res):
    for f in files:
        if f.endswith('.xml'):
            path = os.path.join(folder, f)
            data = open(path, encoding='utf-8').read()
            if '@macro/' in data:
                open(path, 'w', encoding='utf-8').write(re.sub(r'@macro/([\w.]+)', resolve, data))
