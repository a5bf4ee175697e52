/*
 * Plain data record for a model: its name, description, family and seven file references,
 * converted to and from JSON with Gson. fromJSON builds a new instance from the string and leaves
 * the receiver unchanged. Both conversions print the stack trace and return null when Gson throws.
 * MasterDataManager uses them to keep model infos in the cache as JSON strings.
 */
package es.zenlato.smartairapp.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class ModelInfo {

    private String name;
    /**
     * The serialized names set the snake_case JSON keys. Renaming a Java field leaves its key
     * unchanged, while changing a key here stops JSON already cached under the old key from being
     * read into that field.
     */
    @SerializedName("model_description")
    private String modelDescription;
    @SerializedName("cc_file")
    private String ccFile;
    @SerializedName("ee_file")
    private String eeFile;
    @SerializedName("ft_file")
    private String ftFile;
	@SerializedName("mu_file")
	private String muFile;
	@SerializedName("pdb_file")
	private String pdbFile;
	@SerializedName("mis_file")
	private String misFile;
	@SerializedName("ms_file")
	private String msFile;
    /**
     * name and family have no annotation, so their JSON keys are the field names themselves.
     */
    private String family;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModelDescription() {
        return modelDescription;
    }

    public void setModelDescription(String modelDescription) {
        this.modelDescription = modelDescription;
    }

    public String getCcFile() {
        return ccFile;
    }

    public void setCcFile(String ccFile) {
        this.ccFile = ccFile;
    }

    public String getEeFile() {
        return eeFile;
    }

    public void setEeFile(String eeFile) {
        this.eeFile = eeFile;
    }

    public String getFtFile() {
        return ftFile;
    }

    public void setFtFile(String ftFile) {
        this.ftFile = ftFile;
    }

	public String getMuFile() {
		return muFile;
	}

	public void setMuFile(String muFile) {
		this.muFile = muFile;
	}

	public String getPdbFile() {
		return pdbFile;
	}

	public void setPdbFile(String pdbFile) {
		this.pdbFile = pdbFile;
	}

	public String getMisFile() {
		return misFile;
	}

	public void setMisFile(String misFile) {
		this.misFile = misFile;
	}

	public String getMsFile() {
		return msFile;
	}

	public void setMsFile(String msFile) {
		this.msFile = msFile;
	}

	public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

	public static Gson getGson(){
		return new GsonBuilder().create();
	}

	/**
	 * Returns the parsed object or null; a key missing from the JSON leaves that field null.
	 */
	public ModelInfo fromJSON(String jsonString){
		ModelInfo modelInfoResult;
		try {
			Gson gson = getGson();
			modelInfoResult = gson.fromJson(jsonString, ModelInfo.class);
		} catch (Exception e){
			e.printStackTrace();
			modelInfoResult = null;
		}
		return modelInfoResult;
	}

	public String toJSON(){
		String jsonString;
		try {
			Gson gson = getGson();
			jsonString = gson.toJson(this);
		} catch (Exception e){
			e.printStackTrace();
			jsonString = null;
		}
		return jsonString;
	}
}
