package selnotia.span;

import java.util.regex.Pattern;

public class CsUrl {
    /**
     * The label is 1 to 20 characters, excludes '[', ':', '#', '!', quotes, whitespace, '?' and
     * '.', and may be followed by dot-separated numeric ids. The '.' in the text part does not
     * match line breaks, so a link cannot span lines.
     */
    public static Pattern buildPattern(){
    	 StringBuilder strBui = new StringBuilder(100);

    	 strBui.append("cs://");
    	 strBui.append("[^\\[:#!'\\s\"?\\.]{1,20}");
    	 strBui.append("(\\.[0-9]{1,20})*");
    	 strBui.append("/");
    	 strBui.append(".{1,}");
         strBui.append("//");

         return  
               Pattern.compile(  strBui.toString());
    }
    
    /**
     * Each '/' becomes "./.", so "a/b" is written as "a./.b" and even "a//b" becomes "a./../.b",
     * leaving no "//" in the text.
     */
    public static String encodePath(String s) {
    	if (s == null)
    		return null;
    	
    	s = s.replace("/", "./.");
    	
    	return s;
    }
    
    public static String decodePath(String s) {
    	s = s == null ? null : s.replace("[/]", "/");
    	return s == null ? null : s.replace("./.", "/");
    }
    
    // False for Failed
    public static boolean parseLinkInto(String link,PortalInfo info){
    	boolean  succ = false;
    	
        if (link == null ||  info == null) 
        	return false;
        
        try{
           int first_dot = link.indexOf('.',"cs://".length());
           int first_sl = link.indexOf('/',"cs://".length());
           String mainStr = link.substring("cs://".length(),first_sl);
           if(first_dot > 0 && first_dot < first_sl){
        	 int idx = mainStr.indexOf('.');
             info.label = mainStr.substring(0,idx);
             info.id = mainStr.substring(idx+1,mainStr.length());
           }
           else{
        	 info.label = mainStr;
        	 info.id = "-1";
           }
        	
           info.text = link.substring(first_sl+1,
   		          link.length() - "//".length());
           
           info.text = decodePath(info.text);
           succ = true; 	
        }
        catch(Exception ex){
        	ex.printStackTrace();
        }
        
        return succ;
    }
    
    /**
     * Returns null unless both label and id are non-empty; a null text is replaced by "" on the
     * passed info itself.
     */
    public static String buildLink(PortalInfo info) {
    	if(info == null)
    	   return null;
    	
    	if( (info.label != null && info.label.length() > 0)
    	   &&(info.id != null && info.id.length() > 0)){
    	
		  info.text = info.text == null ? "" : info.text;
     	
     	  String link = null;
     	
     	  // An id of "-1" marks a link without an id part, which is also what parseLinkInto gives
     	  // back for such links.
     	  if(info.id != null && !info.id.equals("-1"))
			  link = "cs://" + info.label + "." + info.id + "/" 
			     + encodePath(info.text) + "//";
     	  else
     		 link = "cs://" + info.label + "/" 
     		    + encodePath(info.text) + "//";
     	  
     	  // Check if the link's format is correct
     	  PortalInfo newInfo = new PortalInfo();
     	  
     	  if(!parseLinkInto(link,newInfo))
     		  return null;
     	  
     	  // The link is returned only if reparsing reproduces id, label and text exactly;
     	  // otherwise the result is null.
     	  if(info.id.equals(newInfo.id)
     		 && info.label.equals(newInfo.label)
     		 && info.text.equals(newInfo.text))
     	      return link;
    	}
    	  
      	return null;
    }
    
    public static class LinkMatcher {
      boolean found = false;
      String text = null;
      String link = null;
      
      int  start = 0;
      int  end = 0;
      Pattern pattern = null;
      
      public LinkMatcher(String text) {
    	this.text = text;
    	this.found = false;
    	this.link = null;
    	this.start = 0;
    	
    	this.pattern = buildPattern();
      }
      
      boolean find() {
    	 if(text == null)
    		 return false;
    	
    	 if(found){
    		start = end; // Continue searching after the previous match
    	 }
    	
    	 while(start < text.length()) {
    	   int index1 = text.indexOf("cs://",start);
    	   if(index1 < 0)
    		   return false;
    	   
    	   int index2 = text.indexOf("//",index1 + "cs://".length());
    	   if(index2 < 0)
    		   return false;
    	   
    	   link = text.substring(index1, index2 + "//".length());
    	   
    	   // matches requires the whole candidate to fit the pattern, not just a prefix of it.
    	   if(link.matches(pattern.toString())){
    		  start = index1;
    		  end = index2 + "//".length(); 
    		  break;
    	   }
    	   else{
    		  start = index1 + "cs://".length(); 
    	   }
    	 }
    	
    	return start >= text.length() ? false : true;
      }
      
      /**
       * getLink, getStart and getEnd are meaningful only after this has returned true.
       */
      public boolean nextMatch(){
    	  found = find();
   	      return found;
      }
      
      public String getLink() {
    	 return link; 
      }
      
      public int getStart(){
    	 return start; 
      }
      
      public int getEnd(){
    	 return end; 
      }
      
      public static LinkMatcher of(String text){
        return new LinkMatcher(text);
      }
    }

}
