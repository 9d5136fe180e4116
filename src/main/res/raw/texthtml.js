(function(){if(window.sumebrowser&&document.body){sumebrowser.onGetHtmlText(location.href,document.title,document.body.innerText||'');}})();
