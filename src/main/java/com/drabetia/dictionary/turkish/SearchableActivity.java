/*
 * Acts as a pass-through entry point: on a fresh launch it logs where the launch came from as a
 * Firebase Analytics event, then forwards any search carried in the launching URI to BravoDict and
 * closes itself. onCreate sets two flags that onStart reads. first_start is true only when there
 * is no saved state. handle_intent is cleared when the referrer is this app's own package.
 * Together they decide whether the "word" or "query" parameter is copied into the forwarding
 * intent. BravoDict is started unless an exception is thrown first, and finish() runs either way.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLDecoder;

import referrer.ReferrerUri;

public class SearchableActivity extends ActivityClass {
    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        handle_intent = true;
        first_start = false;
        System.out.println("SearchableActivity ");
        
        // A non-null saved state means the activity is being recreated, so referrer logging and
        // search forwarding are both skipped for that instance.
        if (savedInstanceState == null) {
        	first_start = true;
        }
        
        if (first_start) {
        	try {
        		Uri uri = getReferrer(); 
        	       if(uri  != null){
        	    	   System.out.println("URI " + uri);
        	    	   System.out.println("URI Scheme " + uri.getScheme());
        	    	   // Web referrers are logged by host name only; their path and query are not
        	    	   // part of the label.
        	    	   if(uri.getScheme().equals("http") || uri.getScheme().equals("https")){
        	    		   String refer = uri.getHost();

        	    		   System.out.println("refer " + refer);
                           Bundle bundle = new Bundle();
                           bundle.putString("category", "deep_link");
                           bundle.putString("action", "refer");
                           bundle.putString("label", refer);
                           FirebaseAnalytics.getInstance(this.getApplicationContext()).logEvent("event", bundle);
        	    	   } else if(uri.getScheme().equals("android-app")){
        	    		   // App referrers are parsed by ReferrerUri, and the authority of its uri
        	    		   // field is taken as the referring package name.
        	    		   ReferrerUri referInfo = ReferrerUri.parse(uri);

        	    	       String referrerPackage = referInfo.uri.getAuthority();
        	    	       
        	    	       System.out.println("referrerPackage " + referrerPackage);
        	    	       // For this package the label prefers the host of the deep-link URI and
        	    	       // falls back to the package name when there is no deep-link URI or it
        	    	       // has no host.
        	    	       if("com.google.android.googlequicksearchbox".equals(referrerPackage)){
        	    	    	   Uri uri2 = referInfo.getDeepLinkUri(); 
        	    	    	   if(uri2 != null){
        	    	    		   String host = uri2.getHost();

        	    	    		   if(host != null){
        	    	            		Bundle bundle = new Bundle();
        	    	 	           		bundle.putString("category", "deep_link");
        	    	 	           		bundle.putString("action", "refer");
        	    	 	           		bundle.putString("label", host);
        	    	 	           		FirebaseAnalytics.getInstance(this.getApplicationContext()).logEvent("event", bundle);
        	    		   			} else {
            	            			Bundle bundle = new Bundle();
            	 			           		bundle.putString("category", "deep_link");
            	 			           		bundle.putString("action", "refer");
            	 			           	bundle.putString("label", referrerPackage);
            	 			           		FirebaseAnalytics.getInstance(this.getApplicationContext()).logEvent("event", bundle);
        	    		   			}
        	    	    	   } else {
        	            			Bundle bundle = new Bundle();
        	 			           		bundle.putString("category", "deep_link");
        	 			           		bundle.putString("action", "refer");
        	 			           	bundle.putString("label", referrerPackage);
        	 			           		FirebaseAnalytics.getInstance(this.getApplicationContext()).logEvent("event", bundle);
        	    	    	   }
        	    		   } else if("com.google.appcrawler".equals(referrerPackage)){
        	    			   
        	    		   } else if(referrerPackage.equals(getPackageName())){
        	    			   // A launch referred by this app itself is not treated as a search,
        	    			   // so onStart opens BravoDict without extras.
        	    			   handle_intent = false;
        	    		   } else {
        	    			   // Every other package gets the same host-then-package labelling as
        	    			   // the first package branch.
        	    			   Uri uri2 = referInfo.getDeepLinkUri(); 
        	    	    	   if(uri2 != null){
        	    	    		   String host = uri2.getHost();

        	    	    		   if(host != null){
        	    	            		Bundle bundle = new Bundle();
        	    	 	           		bundle.putString("category", "deep_link");
        	    	 	           		bundle.putString("action", "refer");
        	    	 	           		bundle.putString("label", host);
        	    	 	           		FirebaseAnalytics.getInstance(this.getApplicationContext()).logEvent("event", bundle);
        	    		   			} else {
            	            			Bundle bundle = new Bundle();
            	 			           		bundle.putString("category", "deep_link");
            	 			           		bundle.putString("action", "refer");
            	 			           	bundle.putString("label", referrerPackage);
            	 			           		FirebaseAnalytics.getInstance(this.getApplicationContext()).logEvent("event", bundle);
        	    		   			}
        	    	    	   } else {
        	            			Bundle bundle = new Bundle();
        	 			           		bundle.putString("category", "deep_link");
        	 			           		bundle.putString("action", "refer");
        	 			           	bundle.putString("label", referrerPackage);
        	 			           		FirebaseAnalytics.getInstance(this.getApplicationContext()).logEvent("event", bundle);
        	    	    	   }
        	    		   }
        	    	   }
        	       } 
        	} catch (Exception e) {
        		// A failure while reading or parsing the referrer is only logged; onCreate still
        		// completes and onStart runs as usual.
        		SharedClass.appendLog(e);
        	}
        }
    }
    
    /**
     * Both flags are reassigned at the start of onCreate, so these initial values only hold before
     * it runs.
     */
    private boolean handle_intent = false;
	private boolean first_start = false;

    @Override
    public final void onStart() {
	    super.onStart();

	    Intent intent = getIntent(); 
	    try {
	    	Uri data = intent.getData();
	    	// Built before the data check so BravoDict is opened even when the launch carried no
	    	// URI.
	    	Intent new_intent = new Intent(this, BravoDict.class);

	    	 if(data != null){
	            data.toString();

	            String query = data.getQueryParameter("q");
	            String query_word = data.getQueryParameter("word");

		        // Only a fresh launch not referred by this app forwards a search, and "word" takes
		        // priority over "q" when both are present.
		        if(first_start && handle_intent){
			        if(query_word != null){
			            // URLDecoder turns '+' into a space and %XX sequences into characters, and
			            // throws on a malformed sequence, which the catch below logs, so BravoDict
			            // is not started for that launch.
			            String decoded_word = URLDecoder.decode(query_word, "UTF-8");
			            String descrambled_word = "";
			            // Each character is shifted by ten times its 1-based position
			            for(int i = 0; i < decoded_word.length(); i++){
			            	// For a three-character word, 10, 20 and 30 are subtracted in turn, so
			            	// a code of 100 in third place becomes 70; the cast keeps only the low
			            	// 16 bits, so a code smaller than its offset wraps around instead of
			            	// failing.
			            	char new_c = (char) (decoded_word.charAt(i) - ((i + 1) * 10));
			            	descrambled_word += new_c;
			            }
			            new_intent.putExtra("word", descrambled_word);
			        } else if(query != null) {
			            new_intent.putExtra("query", query);
			        }
		        }
	    	 }

	    	// CLEAR_TOP with SINGLE_TOP reuses a BravoDict already in the task, closing activities
	    	// above it, and hands it these extras through onNewIntent instead of creating a second
	    	// instance.
	    	new_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(new_intent);
	    } catch (Exception e) {
	    	SharedClass.appendLog(e);
	    }
	    
	    // Outside the try so this activity closes even when forwarding failed.
	    finish();
	}
	
	@Override
    public final void onStop() {
	    super.onStop();
	}
}
