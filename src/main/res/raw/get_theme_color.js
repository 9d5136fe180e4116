(function(){var m=document.querySelector('meta[name="theme-color"]');if(m&&window.sumebrowser){sumebrowser.onGetThemeColor(m.getAttribute('content')||'');}})();
