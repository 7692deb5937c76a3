/*
 * Turns a tag bit mask into colored HTML font fragments, one per set bit, concatenated in a fixed
 * order starting with 0x80 and 0x100.
 */
package selnotia.util;

public class TagHtmlBuilder {

	/*
	 * 0x1    //置顶 
	 * 0x2    //精华 
	 * 0x4    //热门 
	 * 0x8    //八卦 
	 * 0x10   //首页推荐
	 * 0x80   //活动
	 * 0x100  //团购
	 */
	static public String buildTagHtml(int tags)
	{
		String str = "";
		
		if((tags & 0x80)!=0)
			str += "<font color=#FF9900>[活动]</font>";
		
		if((tags & 0x100)!=0)
			str += "<font color=#FF9900>[团购]</font>";
		
		if((tags & 0x1)!=0)  		
	  		str += "<font color=red>[置顶]</font>";
  		
		if((tags & 0x2)!=0)
			str += "<font color=#FA0799>[精华]</font>";
		
		if((tags & 0x4)!=0)
			str += "<font color=#FA7507>[热门]</font>";

		if((tags & 0x8)!=0)
			str += "<font color=#43B443>[八卦]</font>";
    
		if((tags & 0x10)!=0)
			str += "<font color=red>[首页推荐]</font>";
		
		// Bits 0x20 and 0x40 add nothing, so 0x21 yields only the red 0x1 fragment and 0 yields an
		// empty string.
		if((tags & 0x20)!=0)
			str += "";
		
		if((tags & 0x40)!=0)
			str += "";
		
		return str;	
	}	
}
