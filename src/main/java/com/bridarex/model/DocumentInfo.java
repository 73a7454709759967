/*
 * Models a versioned set of descriptions grouped by industry type, where each group holds
 * key/description pairs. A lookup goes two levels deep: findDocuments picks the group by industry
 * type, then Documents.findIndusDes picks the description by key. Both list getters create an
 * empty list on first access, so callers can iterate or add without null checks.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DocumentInfo implements KeepClass,Serializable {

	private static final long serialVersionUID = -2292206720770543780L;

	private String docversion;
	private List<Documents> documents;

	public String getDocversion() {
		return docversion;
	}

	public void setDocversion(String docversion) {
		this.docversion = docversion;
	}

	public List<Documents> getDocuments() {
		if(documents==null){
			documents=new ArrayList<Documents>();
		}
		return documents;
	}

	public void setDocuments(List<Documents> documents) {
		this.documents = documents;
	}

    /**
     * Returns the first group whose industry type equals the argument, or null when a list exists
     * but nothing matches. When no list was ever set, it returns a fresh empty Documents with
     * industry type "" instead of null, so callers must handle both outcomes. Each group's
     * industrytype must be non-null for the equals call.
     */
    public Documents findDocuments(String industrytype){
        if(documents!=null){
            for (Documents d:documents){
                if(d.getIndustrytype().equals(industrytype)){
                    return d;
                }
            }
            return null;
        }
        return new Documents();
    }


	public static class Documents implements KeepClass,Serializable{
		/**
		 * Defaults to "" so a fresh group never returns null from getIndustrytype.
		 */
		private String industrytype="";
		private List<Industys> industys;

		public String getIndustrytype() {
			return industrytype;
		}
		public void setIndustrytype(String industrytype) {
			this.industrytype = industrytype;
		}
		public List<Industys> getIndustys() {
			if(industys==null){
				industys=new ArrayList<Industys>();
			}
			return industys;
		}
		public void setIndustys(List<Industys> industys) {
			this.industys = industys;
		}
        /**
         * Returns des of the first entry whose key equals key, or "" when none matches.
         */
        public String findIndusDes(String key){
			for (Industys idt:getIndustys()){
				if(idt.getKey().equals(key)){
					return idt.getDes();
				}
			}
			return "";
		}

		public static class Industys implements KeepClass,Serializable{
			private String key;
			private String des;
			public String getKey() {
				return key;
			}
			public void setKey(String key) {
				this.key = key;
			}
			public String getDes() {
				return des;
			}
			public void setDes(String des) {
				this.des = des;
			}


		}
	}
}
