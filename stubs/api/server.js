// A small stand-in of the product API (api.zhetaoke.com:10001 and :10003) written for this project: answers from products.json.
// usage: node server.js DIR [--certs-only]   (DIR gets key.pem, cert.pem, truststore.p12 and hosts when they are missing)
const https = require('https');
const fs = require('fs');
const path = require('path');
const url = require('url');
const zlib = require('zlib');
const crypto = require('crypto');
const { execFileSync } = require('child_process');

const HOST = 'https://api.zhetaoke.com:10003';
const PORTS = [10001, 10003];

function makeFiles(dir) {
  fs.mkdirSync(dir, { recursive: true });
  const f = name => path.join(dir, name);
  if (!fs.existsSync(f('key.pem')) || !fs.existsSync(f('cert.pem'))) {
    execFileSync('openssl', ['req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-keyout', f('key.pem'), '-out', f('cert.pem'),
      '-days', '3650', '-subj', '/CN=api.zhetaoke.com',
      '-addext', 'subjectAltName=DNS:api.zhetaoke.com,DNS:localhost,IP:127.0.0.1'], { stdio: 'ignore' });
    fs.rmSync(f('truststore.p12'), { force: true });   // it held the old certificate
  }
  if (!fs.existsSync(f('truststore.p12'))) {
    execFileSync('keytool', ['-importcert', '-noprompt', '-alias', 'zhetaoke', '-file', f('cert.pem'),
      '-keystore', f('truststore.p12'), '-storetype', 'PKCS12', '-storepass', 'changeit'], { stdio: 'ignore' });
  }
  if (!fs.existsSync(f('hosts'))) {
    fs.writeFileSync(f('hosts'), '127.0.0.1 api.zhetaoke.com\n127.0.0.1 localhost\n');
  }
}

const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'products.json'), 'utf8'));

// Query parameters, percent-decoded as UTF-8; raw UTF-8 bytes in the request line (Node reads them as latin1) are accepted too.
function params(rawUrl) {
  let s = rawUrl;
  if (/[\u0080-\u00ff]/.test(s) && !/[^\u0000-\u00ff]/.test(s)) s = Buffer.from(s, 'latin1').toString('utf8');
  const i = s.indexOf('?');
  const out = {};
  if (i < 0) return out;
  for (const part of s.slice(i + 1).split('&')) {
    if (!part) continue;
    const eq = part.indexOf('=');
    const dec = t => { try { return decodeURIComponent(t.replace(/\+/g, ' ')); } catch (e) { return t; } };
    out[dec(eq < 0 ? part : part.slice(0, eq))] = dec(eq < 0 ? '' : part.slice(eq + 1));
  }
  return out;
}

const num = s => parseFloat(s) || 0;
const SORTS = {
  new: (a, b) => (a.publish_time < b.publish_time ? 1 : a.publish_time > b.publish_time ? -1 : 0),
  price_asc: (a, b) => num(a.quanhou_jiage) - num(b.quanhou_jiage),
  price_desc: (a, b) => num(b.quanhou_jiage) - num(a.quanhou_jiage),
  total_sale_num_asc: (a, b) => num(a.volume) - num(b.volume),
  total_sale_num_desc: (a, b) => num(b.volume) - num(a.volume),
};

function page(list, p, sortKey) {
  const sorted = SORTS[sortKey] ? list.slice().sort(SORTS[sortKey]) : list;
  const n = Math.max(1, parseInt(p.page, 10) || 1);
  const size = Math.min(100, Math.max(1, parseInt(p.page_size, 10) || 20));
  return sorted.slice((n - 1) * size, n * size);
}

function products(p, sortDefault) {
  const q = (p.q || '').trim();
  const cid = (p.cid || '').trim();
  const list = data.products.filter(x => (!cid || x.cid === cid) && (!q || x.title.includes(q) || x.keywords.includes(q)));
  return { status: 200, content: page(list, p, p.sort || sortDefault) };
}

function handle(pathname, p) {
  const name = pathname.replace(/^\/api\//, '');
  const needKey = () => (p.appkey ? null : { status: 301, msg: 'appkey不能为空' });
  switch (name) {
    case 'api_lunbo.ashx':
      return needKey() || { status: 200, content: page(data.banners, p) };
    case 'api_quanwang.ashx':
      return needKey() || products({ ...p, cid: '' }, 'new');
    case 'api_shishi.ashx':
      return needKey() || products({ ...p, q: '' }, 'new');
    case 'api_all.ashx':
      return needKey() || products(p, 'new');
    case 'api_liwu_zhuanti.ashx': {
      const t = (p.type_id || '').trim();
      const list = data.topics.filter(x => !t || t === '0' || x.type_id === t);
      return needKey() || { status: 200, content: page(list, p, p.sort) };   // sort=new: newest first; random: file order
    }
    case 'open_gaoyongzhuanlian.ashx': {
      const item = data.products.find(x => x.tao_id === p.num_iid);
      if (!item) return needKey() || { status: 301, msg: '商品不存在或已下架: ' + (p.num_iid || '') };
      return needKey() || { status: 200, url: HOST + '/api/tbk_privilege.ashx?num_iid=' + item.tao_id };
    }
    case 'tbk_privilege.ashx': {
      const item = data.products.find(x => x.tao_id === p.num_iid);
      if (!item) return { error_response: { code: 15, msg: 'Remote service error', sub_msg: '该商品不支持推广: ' + (p.num_iid || '') } };
      const activity = crypto.createHash('md5').update(item.tao_id + ':' + item.coupon_info_money).digest('hex');
      return { tbk_privilege_get_response: { result: { data: {
        coupon_click_url: 'https://uland.taobao.com/coupon/edetail?itemId=' + item.tao_id + '&activityId=' + activity } } } };
    }
  }
  return null;
}

// A tiny one-colour PNG for /img/ and /i/ paths, its colour taken from the name.
function crc32(buf) {
  let c = ~0;
  for (const b of buf) { c ^= b; for (let k = 0; k < 8; k++) c = (c >>> 1) ^ (0xedb88320 & -(c & 1)); }
  return ~c >>> 0;
}
function png(name, w = 16, h = 16) {
  const rgb = crypto.createHash('md5').update(name).digest().subarray(0, 3);
  const chunk = (type, body) => {
    const len = Buffer.alloc(4); len.writeUInt32BE(body.length);
    const tb = Buffer.concat([Buffer.from(type), body]);
    const crc = Buffer.alloc(4); crc.writeUInt32BE(crc32(tb));
    return Buffer.concat([len, tb, crc]);
  };
  const ihdr = Buffer.alloc(13); ihdr.writeUInt32BE(w, 0); ihdr.writeUInt32BE(h, 4); ihdr[8] = 8; ihdr[9] = 2;
  const row = Buffer.concat([Buffer.from([0]), ...Array(w).fill(rgb)]);
  return Buffer.concat([Buffer.from([0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a]), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(h).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}

function serve(req, res) {
  const pathname = url.parse(req.url).pathname || '/';
  const img = /^\/(img|i)\/([\w.-]+)\.png$/.exec(pathname);
  if (img) {
    res.writeHead(200, { 'Content-Type': 'image/png' });
    return res.end(png(img[2]));
  }
  const answer = pathname.startsWith('/api/') ? handle(pathname, params(req.url)) : null;
  const code = answer ? 200 : 404;
  res.writeHead(code, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(JSON.stringify(answer || { status: 404, msg: 'not found: ' + pathname }));
}

const dir = process.argv[2];
if (!dir) { console.error('usage: node server.js DIR [--certs-only]'); process.exit(2); }
makeFiles(dir);
if (process.argv.includes('--certs-only')) process.exit(0);

const opts = { key: fs.readFileSync(path.join(dir, 'key.pem')), cert: fs.readFileSync(path.join(dir, 'cert.pem')) };
const servers = PORTS.map(port => https.createServer(opts, serve)
  .on('error', e => {
    if (e.code === 'EADDRINUSE') console.log('stand-in api: port ' + port + ' in use, another instance answers');
    else console.log('stand-in api: port ' + port + ': ' + e.message);
    servers.forEach(s => s.listening && s.close());
    process.exit(e.code === 'EADDRINUSE' ? 0 : 1);
  })
  .listen(port, '127.0.0.1', () => console.log('stand-in api listening on 127.0.0.1:' + port)));
