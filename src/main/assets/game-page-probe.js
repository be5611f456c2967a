(function() {
    return JSON.stringify({ readyState: document.readyState });
})();
