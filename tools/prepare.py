#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. Unpacks every AAR that dependency:copy-dependencies put in target/aars: its classes.jar and libs/*.jar go into
   target/lib-classes and target/classes (Maven puts no AAR on a class path), its res/ into target/aar-res/<name> rewritten for Debian's aapt
   (which knows API 29 only and aapt1's syntax).
2. Runs aapt once over src/main/res and every AAR's res: R.java for the app and each library package, and the
   compiled resources (target/resources.ap_) that Robolectric reads through com/android/tools/test_config.properties.
3. Writes BuildConfig and copies src/main/java, less the files named in tools/left-out.txt, to target/app-src.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(ROOT, 'target')
APP_PACKAGE = 'com.prothomalo.english'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ATTR_FORMAT = 'reference|string|integer|boolean|color|float|dimension|fraction'


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', out))


def unpack_aars(into_classes=True):
    """Returns [(name, package, res_dir)] for every AAR with resources."""
    classes = os.path.join(T, 'lib-classes')
    os.makedirs(classes, exist_ok=True)
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(T, 'aar', name)
        if not os.path.isdir(dest):
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if not entry.startswith('META-INF/') and not entry.endswith('/'):
                                z.extract(entry, classes)
        manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = os.path.join(dest, 'R.txt')
        has_r = os.path.exists(rtxt) and os.path.getsize(rtxt) > 0
        libs.append((name, package, os.path.join(dest, 'res'), has_r))
    if into_classes:
        shutil.copytree(classes, os.path.join(T, 'classes'), dirs_exist_ok=True)
    return libs


def rewrite_res(libs, known):
    """Copies each AAR's res/ to target/aar-res/<name>, rewritten so that aapt 1 (API 29) compiles it."""
    new_attrs = set()
    macros = {}
    for _, _, res, _ in libs:
        for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2).strip()
    out_dirs = []
    for name, _, res, _ in libs:
        if not os.path.isdir(res):
            continue
        out = os.path.join(T, 'aar-res', name)
        shutil.rmtree(out, ignore_errors=True)
        fractions = set()
        for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
            fractions |= set(re.findall(r'<dimen name="([^"]+)">[^<]*%</dimen>', open(f, encoding='utf-8').read()))
        for d in sorted(os.listdir(res)):
            m = re.search(r'-v(\d+)(-|$)', d)
            if m and int(m.group(1)) >= 30:
                continue
            for fn in os.listdir(os.path.join(res, d)):
                src = os.path.join(res, d, fn)
                os.makedirs(os.path.join(out, d), exist_ok=True)
                dst = os.path.join(out, d, fn)
                if not fn.endswith('.xml'):
                    shutil.copy(src, dst)
                    continue
                text = open(src, encoding='utf-8').read()
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
                for fr in fractions:
                    text = text.replace('@dimen/%s"' % fr, '@fraction/%s"' % fr).replace('@dimen/%s<' % fr, '@fraction/%s<' % fr)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
                if d.startswith('values'):
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
                    text = rewrite_styleables(text, known, new_attrs)
                    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                                  lambda m: '' if m.group(1) not in known else m.group(0), text)
                    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>',
                                  lambda m: '' if m.group(1) not in known else m.group(0), text)
                else:
                    text = re.sub(r'@id/', '@+id/', text)
                    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                                  lambda m: '' if m.group(1) not in known else m.group(0), text)
                text = re.sub(r'\?android:attr/(\w+)', lambda m: m.group(0) if m.group(1) in known else '?attr/compat_android_' + m.group(1), text)
                text = re.sub(r'\?android:(\w+)"', lambda m: m.group(0) if m.group(1) in known else '?attr/compat_android_%s"' % m.group(1), text)
                for a in re.findall(r'\?attr/compat_android_(\w+)', text):
                    new_attrs.add(a)
                open(dst, 'w', encoding='utf-8').write(text)
        if os.path.isdir(out):
            out_dirs.append(out)
    extra = os.path.join(T, 'aar-res', '_compat', 'values')
    os.makedirs(extra, exist_ok=True)
    with open(os.path.join(extra, 'compat_attrs.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join(
            '  <attr name="compat_android_%s" format="%s"/>\n' % (a, ATTR_FORMAT) for a in sorted(new_attrs)))
    out_dirs.append(os.path.dirname(extra))
    return out_dirs


def rewrite_styleables(text, known, new_attrs):
    def one(m):
        attr = m.group(1)
        if attr in known:
            return re.sub(r'\s+format="[^"]*"', '', m.group(0))
        new_attrs.add(attr)
        return '<attr name="compat_android_%s"/>' % attr

    def fix(block):
        body = re.sub(r'<attr [^>]*?name="android:(\w+)"[^>]*/>', one, block.group(0))
        return re.sub(r'<attr [^>]*?name="android:(\w+)"[^>/]*>.*?</attr>', one, body, flags=re.S)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', fix, text, flags=re.S)


def alias_fields(gen):
    """Library classes read R.styleable.X_android_Y: give those fields the index of compat_android_Y."""
    for path in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        text = open(path, encoding='utf-8').read()
        adds = ['        public static %sint %s_android_%s = %s;\n' % (m.group(1) or '', m.group(2), m.group(3), m.group(4))
                for m in re.finditer(r'public static (final )?int (\w+)_compat_android_(\w+)\s*=\s*(\d+);', text)]
        if adds:
            i = text.index('{', text.index('public static final class styleable')) + 1
            text = text[:i] + '\n' + ''.join(adds) + text[i:]
            open(path, 'w', encoding='utf-8').write(text)


def run_aapt(libs, res_dirs, gen, apk):
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for _, p, _, has_r in libs if has_r and p != APP_PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(packages), '-J', gen,
            '-F', apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    return gen


def write_build_config(gen):
    d = os.path.join(gen, *APP_PACKAGE.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'BuildConfig.java'), 'w') as f:
        f.write('package %s;\n\npublic final class BuildConfig {\n'
                '  public static final boolean DEBUG = false;\n'
                '  public static final String APPLICATION_ID = "%s";\n'
                '  public static final String BUILD_TYPE = "release";\n'
                '  public static final int VERSION_CODE = 67;\n'
                '  public static final String VERSION_NAME = "6.7";\n}\n' % (APP_PACKAGE, APP_PACKAGE))


def write_test_config():
    d = os.path.join(T, 'classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
            os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), os.path.join(T, 'resources.ap_'), APP_PACKAGE))


def copy_sources():
    left_out = set()
    lo = os.path.join(ROOT, 'tools', 'left-out.txt')
    if os.path.exists(lo):
        left_out = {l.split('#')[0].strip() for l in open(lo)} - {''}
    src = os.path.join(ROOT, 'src', 'main', 'java')
    out = os.path.join(T, 'app-src')
    shutil.rmtree(out, ignore_errors=True)
    for dirpath, _, files in os.walk(src):
        for fn in files:
            rel = os.path.relpath(os.path.join(dirpath, fn), src)
            if rel in left_out:
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(out, rel))


def main():
    if len(sys.argv) > 2:  # developers' check (tools/devc.sh): R only, into the given folder, from the unpacked AARs
        gen = sys.argv[2]
        libs = unpack_aars(into_classes=False)
        res_dirs = sorted(glob.glob(os.path.join(T, 'aar-res', '*')))
        run_aapt(libs, res_dirs, gen, os.path.join(gen, 'resources.ap_'))
        alias_fields(gen)
        write_build_config(gen)
        return
    known = framework_attrs()
    libs = unpack_aars()
    res_dirs = rewrite_res(libs, known)
    gen = os.path.join(T, 'generated-sources', 'r')
    run_aapt(libs, res_dirs, gen, os.path.join(T, 'resources.ap_'))
    alias_fields(gen)
    write_build_config(gen)
    write_test_config()
    copy_sources()


if __name__ == '__main__':
    main()
