(function(){
if(window.__sumeSelection){return;}
window.__sumeSelection=true;
var timer=null;
function blockText(node){
  var el=node&&(node.nodeType===3?node.parentNode:node);
  while(el&&el!==document.body&&window.getComputedStyle(el).display==='inline'){el=el.parentNode;}
  return el&&el.innerText?el.innerText:'';
}
document.addEventListener('selectionchange',function(){
  clearTimeout(timer);
  timer=setTimeout(function(){
    var sel=window.getSelection();
    var text=sel?sel.toString().trim():'';
    if(!text||!window.sumebrowser){return;}
    sumebrowser.onSelectionChange(text,location.href,blockText(sel.anchorNode)||text,text);
  },300);
});
})();
