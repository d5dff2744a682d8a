/*
 * Holds one flat record about a signet: its name, type and status codes with their text
 * descriptions, customer, model icon and time, certificate, height and width, owner type,
 * registration details and production date. Every member is a plain getter or setter on a private
 * field, so values pass through unchanged and nothing checks ranges or keeps a code in step with
 * its description. Many field names match SignetDetailData.ElementsBean, but the two are unrelated
 * types, so values move between them only field by field; this class adds certificate, size and
 * registration fields that ElementsBean lacks.
 */
package com.example.jgxixin.onlyrunone.onlybean;

public class SignetTestData {

    private String signetId;
    private String signetName;
    private int signetType;
    private String signetTypeDesc;
    private int signetStatus;
    private String signetStatusDesc;
    private int signetModelType;
    private String signetModelTypeDesc;
    private String customerId;
    private String customerName;
    private String signetModelIcon;
    /**
     * Time kept as text, unparsed; the matching field in ElementsBean is named
     * signetModelModeTime, so a copy that goes by field names would miss it.
     */
    private String signatureModelTime;
    /**
     * Certificate reference as a plain string; null until set.
     */
    private String certificateId;
    /**
     * Height and width are separate ints defaulting to 0, so a record whose size was never set
     * reads 0 by 0; nothing checks that either is positive.
     */
    private int signetHeight;
    private int signetWidth;
    private int signetOwnerType;
    private String signetOwnerTypeDesc;
    /**
     * Registration id, status code and description are three independent fields; a status may be
     * set without an id, and registrationStatus reads 0 when unset.
     */
    private String signetRegistrationId;
    private int registrationStatus;
    private String registrationDesc;
    /**
     * Production date as text, with no format enforced.
     */
    private String productDate;

    public String getSignetId() {
        return signetId;
    }

    public void setSignetId(String signetId) {
        this.signetId = signetId;
    }

    public String getSignetName() {
        return signetName;
    }

    public void setSignetName(String signetName) {
        this.signetName = signetName;
    }

    public int getSignetType() {
        return signetType;
    }

    /**
     * Accepts any int; signetTypeDesc is left as it was.
     */
    public void setSignetType(int signetType) {
        this.signetType = signetType;
    }

    public String getSignetTypeDesc() {
        return signetTypeDesc;
    }

    public void setSignetTypeDesc(String signetTypeDesc) {
        this.signetTypeDesc = signetTypeDesc;
    }

    public int getSignetStatus() {
        return signetStatus;
    }

    public void setSignetStatus(int signetStatus) {
        this.signetStatus = signetStatus;
    }

    public String getSignetStatusDesc() {
        return signetStatusDesc;
    }

    public void setSignetStatusDesc(String signetStatusDesc) {
        this.signetStatusDesc = signetStatusDesc;
    }

    public int getSignetModelType() {
        return signetModelType;
    }

    public void setSignetModelType(int signetModelType) {
        this.signetModelType = signetModelType;
    }

    public String getSignetModelTypeDesc() {
        return signetModelTypeDesc;
    }

    public void setSignetModelTypeDesc(String signetModelTypeDesc) {
        this.signetModelTypeDesc = signetModelTypeDesc;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSignetModelIcon() {
        return signetModelIcon;
    }

    public void setSignetModelIcon(String signetModelIcon) {
        this.signetModelIcon = signetModelIcon;
    }

    public String getSignatureModelTime() {
        return signatureModelTime;
    }

    public void setSignatureModelTime(String signatureModelTime) {
        this.signatureModelTime = signatureModelTime;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public int getSignetHeight() {
        return signetHeight;
    }

    public void setSignetHeight(int signetHeight) {
        this.signetHeight = signetHeight;
    }

    public int getSignetWidth() {
        return signetWidth;
    }

    public void setSignetWidth(int signetWidth) {
        this.signetWidth = signetWidth;
    }

    public int getSignetOwnerType() {
        return signetOwnerType;
    }

    public void setSignetOwnerType(int signetOwnerType) {
        this.signetOwnerType = signetOwnerType;
    }

    public String getSignetOwnerTypeDesc() {
        return signetOwnerTypeDesc;
    }

    public void setSignetOwnerTypeDesc(String signetOwnerTypeDesc) {
        this.signetOwnerTypeDesc = signetOwnerTypeDesc;
    }

    public String getSignetRegistrationId() {
        return signetRegistrationId;
    }

    public void setSignetRegistrationId(String signetRegistrationId) {
        this.signetRegistrationId = signetRegistrationId;
    }

    public int getRegistrationStatus() {
        return registrationStatus;
    }

    public void setRegistrationStatus(int registrationStatus) {
        this.registrationStatus = registrationStatus;
    }

    public String getRegistrationDesc() {
        return registrationDesc;
    }

    public void setRegistrationDesc(String registrationDesc) {
        this.registrationDesc = registrationDesc;
    }

    public String getProductDate() {
        return productDate;
    }

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }
}
