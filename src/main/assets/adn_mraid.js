/*
 * The MRAID bridge that MraidWebViewClient serves for an ad page's mraid.js: each call becomes an
 * mraid://<command>?<params> navigation, which MraidCommand parses. The SDK calls
 * mraidBridge.ready() once the page's content is loaded.
 */
(function () {
  var listeners = {};
  var state = "loading";
  var resizeProperties = {};
  var orientationProperties = { allowOrientationChange: true, forceOrientation: "none" };

  function send(command, params) {
    var query = [];
    for (var key in params || {}) {
      if (params[key] !== undefined && params[key] !== null) {
        query.push(encodeURIComponent(key) + "=" + encodeURIComponent(String(params[key])));
      }
    }
    window.location.href = "mraid://" + command + (query.length ? "?" + query.join("&") : "");
  }

  function fire(event, args) {
    (listeners[event] || []).slice().forEach(function (listener) {
      listener.apply(null, args || []);
    });
  }

  window.mraid = {
    getVersion: function () { return "3.0"; },
    getState: function () { return state; },
    isViewable: function () { return state === "default"; },
    addEventListener: function (event, listener) {
      (listeners[event] = listeners[event] || []).push(listener);
    },
    removeEventListener: function (event, listener) {
      listeners[event] = (listeners[event] || []).filter(function (l) {
        return listener && l !== listener;
      });
    },
    open: function (url) { send("open", { url: url }); },
    close: function () { send("close"); },
    expand: function (url) { send("expand", { url: url }); },
    playVideo: function (uri) { send("playVideo", { uri: uri }); },
    setResizeProperties: function (properties) { resizeProperties = properties || {}; },
    getResizeProperties: function () { return resizeProperties; },
    resize: function () { send("resize", resizeProperties); },
    setOrientationProperties: function (properties) {
      orientationProperties = properties || orientationProperties;
      send("setOrientationProperties", orientationProperties);
    },
    getOrientationProperties: function () { return orientationProperties; },
    useCustomClose: function () {}
  };

  window.mraidBridge = {
    ready: function () {
      state = "default";
      fire("ready");
      fire("stateChange", [state]);
      fire("viewableChange", [true]);
    }
  };
})();
