// capture.js: injected into every frame at document start (or on page start); reports the media files and HLS/DASH manifests the page loads to the app through the vdCapture message listener.
(function () {
  if (window.__vdCaptureInstalled || typeof vdCapture === 'undefined') return;
  window.__vdCaptureInstalled = true;

  var MEDIA_FILE = /\.(mp4|webm|mov|mkv|m3u8|mpd)(\?|#|$)/i;
  var MANIFEST_FILE = /\.(m3u8|mpd)(\?|#|$)/i;
  var SEGMENT = /\.(ts|m4s)(\?|#|$)/i;
  var seen = {};

  function absolute(url) {
    try { return new URL(url, location.href).href; } catch (e) { return null; }
  }

  function post(message) {
    message.pageUrl = location.href;
    message.title = document.title;
    try { vdCapture.postMessage(JSON.stringify(message)); } catch (e) {}
  }

  function isManifestText(text) {
    return /^\s*#EXTM3U/.test(text) || /<MPD[\s>]/.test(text);
  }

  // A media file or manifest url, once per url; blob: and data: urls have nothing to download.
  function reportMedia(url, mimeType, size, status) {
    url = absolute(url);
    if (!url || !/^https?:/i.test(url) || seen[url]) return;
    if (SEGMENT.test(url) || /mp2t/i.test(mimeType || '')) return;
    seen[url] = true;
    post({ type: 'media', url: url, mimeType: mimeType || null, size: size || null, status: status || null });
  }

  function reportManifest(url, body) {
    url = absolute(url);
    if (!url || !/^https?:/i.test(url)) return;
    seen[url] = true;
    post({ type: 'manifest', url: url, body: body });
  }

  // size and status come from the response: Content-Length and the HTTP status.
  function inspect(url, mimeType, readText, size, status) {
    mimeType = (mimeType || '').toLowerCase();
    var manifestLike = /mpegurl|dash\+xml/.test(mimeType) || MANIFEST_FILE.test(url || '');
    if (manifestLike && readText) {
      readText(function (text) {
        if (text && isManifestText(text)) reportManifest(url, text); else reportMedia(url, mimeType, size, status);
      });
    } else if (mimeType.indexOf('video/') === 0 || MEDIA_FILE.test(url || '')) {
      reportMedia(url, mimeType, size, status);
    }
  }

  var originalFetch = window.fetch;
  if (originalFetch) {
    window.fetch = function (input) {
      var url = typeof input === 'string' ? input : (input && input.url);
      var promise = originalFetch.apply(this, arguments);
      promise.then(function (response) {
        var responseUrl = response.url || url;
        inspect(responseUrl, response.headers.get('content-type'), function (done) {
          response.clone().text().then(done, function () { done(null); });
        }, Number(response.headers.get('content-length')) || null, response.status);
      }, function () {});
      return promise;
    };
  }

  var open = XMLHttpRequest.prototype.open;
  var send = XMLHttpRequest.prototype.send;
  XMLHttpRequest.prototype.open = function (method, url) {
    this.__vdUrl = url;
    return open.apply(this, arguments);
  };
  XMLHttpRequest.prototype.send = function () {
    var request = this;
    request.addEventListener('load', function () {
      var url = request.responseURL || request.__vdUrl;
      inspect(url, request.getResponseHeader('content-type'), function (done) {
        var text = null;
        try {
          if (request.responseType === '' || request.responseType === 'text') text = request.responseText;
        } catch (e) {}
        done(text);
      }, Number(request.getResponseHeader('content-length')) || null, request.status);
    });
    return send.apply(this, arguments);
  };

  function scanMediaElements() {
    var elements = document.querySelectorAll('video, audio, source');
    for (var i = 0; i < elements.length; i++) {
      var src = elements[i].currentSrc || elements[i].src;
      if (src) reportMedia(src, elements[i].type);
    }
  }

  // Media elements announce the file they start to load; loadstart does not bubble, so it is caught on the way down.
  document.addEventListener('loadstart', function (event) {
    var target = event.target;
    if (target && (target.currentSrc || target.src)) reportMedia(target.currentSrc || target.src, target.type);
  }, true);
  document.addEventListener('DOMContentLoaded', scanMediaElements);
  window.addEventListener('load', scanMediaElements);
})();
