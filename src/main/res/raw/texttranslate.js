(function(){
if(window.sumejs){return;}
window.sumejs={
  getContentRecommends:function(){
    if(!window.sumebrowser){return;}
    var items=[];var seen={};
    var links=document.querySelectorAll('a[href]');
    for(var i=0;i<links.length&&items.length<10;i++){
      var a=links[i];var img=a.querySelector('img');
      var title=(a.innerText||a.title||'').trim();
      if(!img||!title||seen[a.href]||a.href.indexOf('http')!==0){continue;}
      seen[a.href]=true;
      items.push({img:img.src,title:title,url:a.href});
    }
    sumebrowser.getContentRecommendsCallback(JSON.stringify({items:items}));
  },
  translateParagraphs:function(){
    if(!window.sumebrowser){return;}
    var lang=sumebrowser.getTranslateTargetLang();
    var nodes=document.querySelectorAll('p,h1,h2,h3,li');
    var list=[];
    for(var i=0;i<nodes.length;i++){
      var t=(nodes[i].innerText||'').trim();
      if(t.length>1&&!nodes[i].getAttribute('data-sume-translated')){list.push(nodes[i]);}
    }
    var k=0;
    function next(){
      if(k>=list.length){return;}
      var el=list[k++];
      el.setAttribute('data-sume-translated','1');
      var r=sumebrowser.getTranslateResult(el.innerText.trim(),lang);
      if(r){
        var d=document.createElement('div');
        d.className='sume-translation';
        d.style.color='rgb(30,136,229)';
        d.textContent=r;
        el.appendChild(d);
      }
      setTimeout(next,0);
    }
    next();
  }
};
window.sumejs.translateParagraphs();
})();
