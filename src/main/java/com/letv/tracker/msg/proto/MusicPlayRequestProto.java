/*
 * Defines a protocol buffer message with sixteen fields: a 64-bit time, a 32-bit length, twelve
 * string fields and two repeated lists of CommonMsgProto Property and Action messages. Incoming
 * bytes go through MusicPlayRequest's stream constructor, which turns each wire tag into a field
 * and a presence bit, and outgoing bytes come from writeTo, whose total length getSerializedSize
 * computes and caches. A Builder gathers values, then buildPartial copies them into a new message
 * that is not changed afterwards, sharing the repeated lists instead of copying them. Presence of
 * each singular field is one bit of bitField0_, and the builder numbers the hardwareType bit
 * differently from the message. The outer class's static block fills the descriptor fields that
 * getDescriptor and both accessor tables read.
 */
package com.letv.tracker.msg.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the file-level descriptor statics, the MusicPlayRequest message with its Builder, and
 * the read interface they both implement; the private constructor keeps it from being
 * instantiated.
 */
public final class MusicPlayRequestProto
{
  /**
   * File descriptor set through the assigner while the static block runs; getDescriptor returns
   * it, so it is only non-null once this class has finished initializing.
   */
  static Descriptors.FileDescriptor descriptor;
  /**
   * Descriptor of the MusicPlayRequest message type, read by MusicPlayRequest.getDescriptor,
   * Builder.getDescriptor and Builder.getDescriptorForType.
   */
  static Descriptors.Descriptor internal_static_msg_MusicPlayRequest_descriptor;
  /**
   * Reflection table mapping descriptor fields to the has/get/set methods; both
   * internalGetFieldAccessorTable methods bind it on first use through
   * ensureFieldAccessorsInitialized.
   */
  static GeneratedMessage.FieldAccessorTable internal_static_msg_MusicPlayRequest_fieldAccessorTable;

  static
  {
    String[] descriptorData = new String[2];
    descriptorData[0] = "";
    descriptorData[1] = "";
    // assigns the descriptor and field accessor table fields above
    MusicPlayRequestProtoAssigner assigner = new MusicPlayRequestProtoAssigner();
    // Builds the file descriptor with CommonMsgProto's descriptor as its only dependency, because
    // fields 14 and 15 hold Property and Action messages declared there; calling
    // CommonMsgProto.getDescriptor here forces that class to initialize first.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] { CommonMsgProto.getDescriptor() }, assigner);
  }

  private MusicPlayRequestProto()
  {
  }

  /**
   * The file declares no extensions, so there is nothing to add to the registry and the body stays
   * empty.
   */
  public static void registerAllExtensions(ExtensionRegistry registry)
  {
  }

  public static Descriptors.FileDescriptor getDescriptor()
  {
    return descriptor;
  }

  /**
   * Message that is not changed after construction apart from cached representations: instances
   * come only from the stream constructor, the builder constructor used by buildPartial, and the
   * noInit constructor that creates the default instance.
   */
  public static final class MusicPlayRequest extends GeneratedMessage
    implements MusicPlayRequestProto.MusicPlayRequestOrBuilder
  {
    private static final long serialVersionUID = 0L;
    /**
     * Each parse runs the stream constructor on a new instance; parsePartialFrom does not check
     * required fields, while AbstractParser's parseFrom variants call isInitialized afterwards and
     * throw when currentTime, startId or playId is missing.
     */
    public static Parser<MusicPlayRequest> PARSER = new com.google.protobuf.AbstractParser<MusicPlayRequest>() {
      public MusicPlayRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new MusicPlayRequest(input, extensionRegistry);
      }
    };
    /**
     * Shared empty message returned by getDefaultInstance and compared by identity in
     * Builder.mergeFrom; it is built with the noInit constructor and receives its default field
     * values in the static block below.
     */
    private static final MusicPlayRequest defaultInstance = new MusicPlayRequest(true);
    private final UnknownFieldSet unknownFields;
    /**
     * Presence bits for singular fields: 0x1 currentTime, 0x2 startId, 0x4 playId, 0x8 appId, 0x10
     * widgetId, 0x20 songId, 0x40 albumId, 0x80 stationId, 0x100 prePlayId, 0x200 length, 0x400
     * bitStream, 0x800 from, 0x1000 network and 0x2000 hardwareType; repeated fields have no bit.
     */
    private int bitField0_;
    private long currentTime_;
    /**
     * Each string field holds either a String or a ByteString; parsing stores ByteString, and the
     * getters switch the stored object between the two forms on demand.
     */
    private Object startId_;
    private Object playId_;
    private Object appId_;
    private Object widgetId_;
    private Object songId_;
    private Object albumId_;
    private Object stationId_;
    private Object prePlayId_;
    private int length_;
    private Object bitStream_;
    private Object from_;
    private Object network_;
    /**
     * List of Property messages; after the stream constructor or buildPartial finishes it is
     * either an unmodifiable wrapper or a list shared from elsewhere, never mutated through this
     * message.
     */
    private List<CommonMsgProto.CommonMsg.Property> props_;
    private List<CommonMsgProto.CommonMsg.Action> actions_;
    private Object hardwareType_;
    /**
     * Cached result of isInitialized: -1 means not yet computed, 0 means a required field or
     * nested message is missing, 1 means complete.
     */
    private byte memoizedIsInitialized;
    /**
     * Cached byte count from getSerializedSize, with -1 meaning not yet computed; the cache stays
     * valid because the message's field values do not change after construction.
     */
    private int memoizedSerializedSize;
    /**
     * Field numbers used in writeTo and getSerializedSize; each one shifted left three bits and
     * combined with the wire type gives the tag values matched in the stream constructor.
     */
    public static final int CURRENT_TIME_FIELD_NUMBER = 1;
    public static final int START_ID_FIELD_NUMBER = 2;
    public static final int PLAY_ID_FIELD_NUMBER = 3;
    public static final int APP_ID_FIELD_NUMBER = 4;
    public static final int WIDGET_ID_FIELD_NUMBER = 5;
    public static final int SONG_ID_FIELD_NUMBER = 6;
    public static final int ALBUM_ID_FIELD_NUMBER = 7;
    public static final int STATION_ID_FIELD_NUMBER = 8;
    public static final int PRE_PLAY_ID_FIELD_NUMBER = 9;
    public static final int LENGTH_FIELD_NUMBER = 10;
    public static final int BIT_STREAM_FIELD_NUMBER = 11;
    public static final int FROM_FIELD_NUMBER = 12;
    public static final int NETWORK_FIELD_NUMBER = 13;
    public static final int PROPS_FIELD_NUMBER = 14;
    public static final int ACTIONS_FIELD_NUMBER = 15;
    public static final int HARDWARE_TYPE_FIELD_NUMBER = 16;

    static
    {
      // Runs after defaultInstance has been created by the line above, because the noInit
      // constructor leaves every field null; without this call the default instance's getters
      // would hit null references.
      defaultInstance.initFields();
    }

    /**
     * Used only by buildPartial, which assigns every field and bitField0_ directly after this
     * constructor returns; the unknown fields are taken from the builder here.
     */
    private MusicPlayRequest(GeneratedMessage.Builder<?> builder)
    {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Constructor for the default instance only; it skips initFields, which the static block calls
     * afterwards.
     */
    private MusicPlayRequest(boolean noInit)
    {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static MusicPlayRequest getDefaultInstance()
    {
      return defaultInstance;
    }

    public MusicPlayRequest getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields()
    {
      return this.unknownFields;
    }

    /**
     * Reads fields until the end of input or an end-group tag; a field number that appears more
     * than once leaves the last value for singular fields and appends every occurrence for the two
     * repeated fields.
     */
    private MusicPlayRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      initFields();
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      boolean done = false;
      // Local flags telling whether props_ (0x2000) or actions_ (0x4000) has already been replaced
      // by a growable ArrayList during this parse; they are separate from bitField0_, where 0x2000
      // means hardwareType.
      int mutableBits = 0;
      try
      {
        while (!done)
        {
          // A tag is the field number shifted left by three bits ORed with the wire type, so field
          // 1 as a varint is 1<<3|0 = 8 and field 2 as a length-delimited value is 2<<3|2 = 18.
          int tag = input.readTag();
          switch (tag)
          {
          // readTag returns 0 once the input is exhausted, which ends the loop normally.
          case 0:
            done = true;
            break;
          case 8:
            this.bitField0_ |= 1;
            this.currentTime_ = input.readInt64();
            break;
          // Strings are kept as raw ByteString; UTF-8 decoding waits until getStartId is first
          // called.
          case 18:
            this.bitField0_ |= 2;
            this.startId_ = input.readBytes();
            break;
          case 26:
            this.bitField0_ |= 4;
            this.playId_ = input.readBytes();
            break;
          case 34:
            this.bitField0_ |= 8;
            this.appId_ = input.readBytes();
            break;
          case 42:
            this.bitField0_ |= 16;
            this.widgetId_ = input.readBytes();
            break;
          case 50:
            this.bitField0_ |= 32;
            this.songId_ = input.readBytes();
            break;
          case 58:
            this.bitField0_ |= 64;
            this.albumId_ = input.readBytes();
            break;
          case 66:
            this.bitField0_ |= 128;
            this.stationId_ = input.readBytes();
            break;
          case 74:
            this.bitField0_ |= 256;
            this.prePlayId_ = input.readBytes();
            break;
          // Tag 80 is 10<<3|0, a varint read as a 32-bit int into length_.
          case 80:
            this.bitField0_ |= 512;
            this.length_ = input.readInt32();
            break;
          case 90:
            this.bitField0_ |= 1024;
            this.bitStream_ = input.readBytes();
            break;
          case 98:
            this.bitField0_ |= 2048;
            this.from_ = input.readBytes();
            break;
          case 106:
            this.bitField0_ |= 4096;
            this.network_ = input.readBytes();
            break;
          // Tag 114 is 14<<3|2; the first Property replaces the immutable empty list from
          // initFields with an ArrayList, and later ones are appended to it.
          case 114:
            if ((mutableBits & 0x2000) != 8192)
            {
              this.props_ = new ArrayList<>();
              mutableBits |= 8192;
            }
            // readMessage reads the length prefix and parses only that many bytes as one Property,
            // using Property's own parser.
            this.props_.add(input.readMessage(CommonMsgProto.CommonMsg.Property.PARSER, extensionRegistry));
            break;
          // Tag 122 is 15<<3|2 and fills actions_ the same way as props_, using flag 0x4000.
          case 122:
            if ((mutableBits & 0x4000) != 16384)
            {
              this.actions_ = new ArrayList<>();
              mutableBits |= 16384;
            }
            this.actions_.add(input.readMessage(CommonMsgProto.CommonMsg.Action.PARSER, extensionRegistry));
            break;
          // Tag 130 is 16<<3|2 = 128+2; it sets bit 8192 of bitField0_, the hardwareType presence
          // bit in the message numbering.
          case 130:
            this.bitField0_ |= 8192;
            this.hardwareType_ = input.readBytes();
            break;
          // Unrecognized tags are kept in unknownFieldsBuilder so they are written back out by
          // writeTo; parseUnknownField returns false on an end-group tag, which stops the loop.
          default:
            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        // Attaches this partly filled message to the exception so callers such as
        // Builder.mergeFrom can still merge the fields read before the error.
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        // Other I/O failures are rethrown as InvalidProtocolBufferException carrying the same
        // message text and the partial message.
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        // Runs on success and on failure, so even a partial message exposes its repeated lists
        // only through unmodifiable wrappers; lists never allocated remain the empty lists from
        // initFields.
        if ((mutableBits & 0x2000) == 8192)
          this.props_ = Collections.unmodifiableList(this.props_);
        if ((mutableBits & 0x4000) == 16384)
          this.actions_ = Collections.unmodifiableList(this.actions_);
        // Unknown fields are fixed only here, after all tags have been read.
        this.unknownFields = unknownFieldsBuilder.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return MusicPlayRequestProto.internal_static_msg_MusicPlayRequest_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      // Binds the reflection accessors to the message and builder classes on the first call; later
      // calls return the already bound table.
      return MusicPlayRequestProto.internal_static_msg_MusicPlayRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(MusicPlayRequest.class, MusicPlayRequest.Builder.class);
    }

    public Parser<MusicPlayRequest> getParserForType()
    {
      return PARSER;
    }

    public boolean hasCurrentTime()
    {
      // Bit 0x1 is set only when field 1 was parsed or set on the builder; getCurrentTime returns
      // 0 otherwise.
      return (0x1 & this.bitField0_) == 1;
    }

    public long getCurrentTime()
    {
      return this.currentTime_;
    }

    public boolean hasStartId()
    {
      return (0x2 & this.bitField0_) == 2;
    }

    /**
     * A String is returned as stored; a ByteString is decoded, and the decoded String replaces it
     * only when the bytes are valid UTF-8, so invalid bytes stay raw and are written back out
     * unchanged while each call decodes them again.
     */
    public String getStartId()
    {
      Object ref = this.startId_;
      if ((ref instanceof String))
        return (String)ref;
      com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.startId_ = str;
      return str;
    }

    /**
     * Encodes a stored String to UTF-8 and keeps the ByteString in its place, so writeTo and
     * getSerializedSize, which both call this, encode the string only once.
     */
    public com.google.protobuf.ByteString getStartIdBytes()
    {
      Object ref = this.startId_;
      if ((ref instanceof String))
      {
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
        this.startId_ = bytes;
        return bytes;
      }
      return (com.google.protobuf.ByteString)ref;
    }

    public boolean hasPlayId()
    {
      // Bit 0x4 marks playId; isInitialized requires it along with currentTime and startId.
      return (0x4 & this.bitField0_) == 4;
    }

    /**
     * Same lazy decoding as getStartId: the String is cached only if the raw bytes are valid
     * UTF-8.
     */
    public String getPlayId()
    {
      Object ref = this.playId_;
      if ((ref instanceof String))
        return (String)ref;
      com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.playId_ = str;
      return str;
    }

    public com.google.protobuf.ByteString getPlayIdBytes()
    {
      Object ref = this.playId_;
      if ((ref instanceof String))
      {
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
        this.playId_ = bytes;
        return bytes;
      }
      return (com.google.protobuf.ByteString)ref;
    }

    public boolean hasAppId()
    {
      // Bit 0x8 marks appId; unlike startId and playId, appId is optional for isInitialized.
      return (0x8 & this.bitField0_) == 8;
    }

    public String getAppId()
    {
      Object ref = this.appId_;
      if ((ref instanceof String))
        return (String)ref;
      com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.appId_ = str;
      return str;
    }

    public com.google.protobuf.ByteString getAppIdBytes()
    {
      Object ref = this.appId_;
      if ((ref instanceof String))
      {
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
        this.appId_ = bytes;
        return bytes;
      }
      return (com.google.protobuf.ByteString)ref;
    }

    public boolean hasWidgetId()
    {
      // Bit 0x10 (16) marks widgetId.
      return (0x10 & this.bitField0_) == 16;
    }

    public String getWidgetId()
    {
      Object ref = this.widgetId_;
      if ((ref instanceof String))
        return (String)ref;
      com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.widgetId_ = str;
      return str;
    }

    public com.google.protobuf.ByteString getWidgetIdBytes()
    {
      Object ref = this.widgetId_;
      if ((ref instanceof String))
      {
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
        this.widgetId_ = bytes;
        return bytes;
      }
      return (com.google.protobuf.ByteString)ref;
    }

    public boolean hasSongId()
    {
      // Bit 0x20 (32) marks songId.
      return (0x20 & this.bitField0_) == 32;
    }

    public String getSongId()
    {
      Object ref = this.songId_;
      if ((ref instanceof String))
        return (String)ref;
      com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.songId_ = str;
      return str;
    }

    public com.google.protobuf.ByteString getSongIdBytes()
    {
      Object ref = this.songId_;
      if ((ref instanceof String))
      {
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
        this.songId_ = bytes;
        return bytes;
      }
      return (com.google.protobuf.ByteString)ref;
    }

    public boolean hasAlbumId()
    {
      // Bit 0x40 (64) marks albumId.
      return (0x40 & this.bitField0_) == 64;
    }

    public String getAlbumId()
    {
      Object ref = this.albumId_;
      if ((ref instanceof String))
        return (String)ref;
      com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.albumId_ = str;
      return str;
    }

    public com.google.protobuf.ByteString getAlbumIdBytes()
    {
      Object ref = this.albumId_;
      if ((ref instanceof String))
      {
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
        this.albumId_ = bytes;
        return bytes;
      }
      return (com.google.protobuf.ByteString)ref;
    }

    public boolean hasStationId()
    {
      // Bit 0x80 (128) marks stationId.
      return (0x80 & this.bitField0_) == 128;
    }

    public String getStationId()
    {
      Object ref = this.stationId_;
      if ((ref instanceof String))
        return (String)ref;
      com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.stationId_ = str;
      return str;
    }

    public com.google.protobuf.ByteString getStationIdBytes()
    {
      Object ref = this.stationId_;
      if ((ref instanceof String))
      {
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
        this.stationId_ = bytes;
        return bytes;
      }
      return (com.google.protobuf.ByteString)ref;
    }

    public boolean hasPrePlayId()
    {
      // Bit 0x100 (256) marks prePlayId.
      return (0x100 & this.bitField0_) == 256;
    }

    public String getPrePlayId()
    {
      Object ref = this.prePlayId_;
      if ((ref instanceof String))
        return (String)ref;
      com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.prePlayId_ = str;
      return str;
    }

    public com.google.protobuf.ByteString getPrePlayIdBytes()
    {
      Object ref = this.prePlayId_;
      if ((ref instanceof String))
      {
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
        this.prePlayId_ = bytes;
        return bytes;
      }
      return (com.google.protobuf.ByteString)ref;
    }

    public boolean hasLength()
    {
      // Bit 0x200 (512) marks length; without it getLength returns the default 0, which cannot be
      // told apart from an explicit 0 except through this method.
      return (0x200 & this.bitField0_) == 512;
    }

    public int getLength()
    {
      return this.length_;
    }

    public boolean hasBitStream()
    {
      // Bit 0x400 (1024) marks bitStream.
      return (0x400 & this.bitField0_) == 1024;
    }

    public String getBitStream()
    {
      Object ref = this.bitStream_;
      if ((ref instanceof String))
        return (String)ref;
      com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.bitStream_ = str;
      return str;
    }

    public com.google.protobuf.ByteString getBitStreamBytes()
    {
      Object ref = this.bitStream_;
      if ((ref instanceof String))
      {
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
        this.bitStream_ = bytes;
        return bytes;
      }
      return (com.google.protobuf.ByteString)ref;
    }

    public boolean hasFrom()
    {
      // Bit 0x800 (2048) marks from.
      return (0x800 & this.bitField0_) == 2048;
    }

    public String getFrom()
    {
      Object ref = this.from_;
      if ((ref instanceof String))
        return (String)ref;
      com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.from_ = str;
      return str;
    }

    public com.google.protobuf.ByteString getFromBytes()
    {
      Object ref = this.from_;
      if ((ref instanceof String))
      {
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
        this.from_ = bytes;
        return bytes;
      }
      return (com.google.protobuf.ByteString)ref;
    }

    public boolean hasNetwork()
    {
      // Bit 0x1000 (4096) marks network.
      return (0x1000 & this.bitField0_) == 4096;
    }

    public String getNetwork()
    {
      Object ref = this.network_;
      if ((ref instanceof String))
        return (String)ref;
      com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.network_ = str;
      return str;
    }

    public com.google.protobuf.ByteString getNetworkBytes()
    {
      Object ref = this.network_;
      if ((ref instanceof String))
      {
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
        this.network_ = bytes;
        return bytes;
      }
      return (com.google.protobuf.ByteString)ref;
    }

    /**
     * Returns the stored list itself; the stream constructor and buildPartial leave it
     * unmodifiable or shared, so callers must not try to change it.
     */
    public List<CommonMsgProto.CommonMsg.Property> getPropsList()
    {
      return this.props_;
    }

    public List<? extends CommonMsgProto.CommonMsg.PropertyOrBuilder> getPropsOrBuilderList()
    {
      // The same list viewed through the read interface, since every Property also implements
      // PropertyOrBuilder.
      return this.props_;
    }

    public int getPropsCount()
    {
      // Zero when no tag-14 records were read or added, because props_ then holds the empty list
      // from initFields.
      return this.props_.size();
    }

    public CommonMsgProto.CommonMsg.Property getProps(int index)
    {
      // Throws IndexOutOfBoundsException for an index outside 0 to getPropsCount()-1.
      return this.props_.get(index);
    }

    public CommonMsgProto.CommonMsg.PropertyOrBuilder getPropsOrBuilder(int index)
    {
      return this.props_.get(index);
    }

    public List<CommonMsgProto.CommonMsg.Action> getActionsList()
    {
      // Like getPropsList, returns the stored, unchanged Action list directly.
      return this.actions_;
    }

    public List<? extends CommonMsgProto.CommonMsg.ActionOrBuilder> getActionsOrBuilderList()
    {
      return this.actions_;
    }

    public int getActionsCount()
    {
      return this.actions_.size();
    }

    public CommonMsgProto.CommonMsg.Action getActions(int index)
    {
      return this.actions_.get(index);
    }

    public CommonMsgProto.CommonMsg.ActionOrBuilder getActionsOrBuilder(int index)
    {
      return this.actions_.get(index);
    }

    public boolean hasHardwareType()
    {
      // Bit 0x2000 (8192) marks hardwareType in the message; the builder uses bit 0x8000 for the
      // same field, and buildPartial and mergeFrom translate between the two.
      return (0x2000 & this.bitField0_) == 8192;
    }

    public String getHardwareType()
    {
      Object ref = this.hardwareType_;
      if ((ref instanceof String))
        return (String)ref;
      com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.hardwareType_ = str;
      return str;
    }

    public com.google.protobuf.ByteString getHardwareTypeBytes()
    {
      Object ref = this.hardwareType_;
      if ((ref instanceof String))
      {
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
        this.hardwareType_ = bytes;
        return bytes;
      }
      return (com.google.protobuf.ByteString)ref;
    }

    /**
     * Puts every field at its default before parsing, so fields absent from the input read as 0 or
     * the initial string, and the repeated fields as immutable empty lists.
     */
    private void initFields()
    {
      this.currentTime_ = 0L;
      this.startId_ = "";
      this.playId_ = "";
      this.appId_ = "";
      this.widgetId_ = "";
      this.songId_ = "";
      this.albumId_ = "";
      this.stationId_ = "";
      this.prePlayId_ = "";
      this.length_ = 0;
      this.bitStream_ = "";
      this.from_ = "";
      this.network_ = "";
      this.props_ = Collections.emptyList();
      this.actions_ = Collections.emptyList();
      this.hardwareType_ = "";
    }

    /**
     * Checks the three required fields and then every nested Property and Action, caching the
     * outcome in memoizedIsInitialized; for example a message with currentTime and startId but no
     * playId stores 0 and returns false without looking at the lists.
     */
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      if (!hasCurrentTime())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasStartId())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPlayId())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      // A nested Property missing its own required fields makes this whole message uninitialized.
      for (int i = 0; i < getPropsCount(); i++)
      {
        if (!getProps(i).isInitialized())
        {
          this.memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getActionsCount(); i++)
      {
        if (!getActions(i).isInitialized())
        {
          this.memoizedIsInitialized = 0;
          return false;
        }
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes present singular fields in ascending field number, then every Property and Action as
     * its own tagged record, then hardwareType (16) and finally the unknown fields kept from
     * parsing.
     */
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      // Computes and caches the sizes of this message and its nested ones first, so the length
      // prefixes written by writeMessage for fields 14 and 15 come from cached sizes.
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeInt64(1, this.currentTime_);
      if ((0x2 & this.bitField0_) == 2)
        output.writeBytes(2, getStartIdBytes());
      if ((0x4 & this.bitField0_) == 4)
        output.writeBytes(3, getPlayIdBytes());
      if ((0x8 & this.bitField0_) == 8)
        output.writeBytes(4, getAppIdBytes());
      if ((0x10 & this.bitField0_) == 16)
        output.writeBytes(5, getWidgetIdBytes());
      if ((0x20 & this.bitField0_) == 32)
        output.writeBytes(6, getSongIdBytes());
      if ((0x40 & this.bitField0_) == 64)
        output.writeBytes(7, getAlbumIdBytes());
      if ((0x80 & this.bitField0_) == 128)
        output.writeBytes(8, getStationIdBytes());
      if ((0x100 & this.bitField0_) == 256)
        output.writeBytes(9, getPrePlayIdBytes());
      if ((0x200 & this.bitField0_) == 512)
        output.writeInt32(10, this.length_);
      if ((0x400 & this.bitField0_) == 1024)
        output.writeBytes(11, getBitStreamBytes());
      if ((0x800 & this.bitField0_) == 2048)
        output.writeBytes(12, getFromBytes());
      if ((0x1000 & this.bitField0_) == 4096)
        output.writeBytes(13, getNetworkBytes());
      // Each element gets its own field-14 tag and length prefix; an empty list writes nothing.
      for (int i = 0; i < this.props_.size(); i++)
        output.writeMessage(14, this.props_.get(i));
      for (int i = 0; i < this.actions_.size(); i++)
        output.writeMessage(15, this.actions_.get(i));
      if ((0x2000 & this.bitField0_) == 8192)
        output.writeBytes(16, getHardwareTypeBytes());
      // Unknown fields go last, so fields this class does not know survive a parse-then-write
      // round trip.
      getUnknownFields().writeTo(output);
    }

    /**
     * Sums tag plus payload length for each present field; for example currentTime 1000 costs one
     * tag byte plus a two-byte varint, so computeInt64Size(1, 1000) is 3, while any negative int64
     * or int32 takes ten payload bytes.
     */
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size != -1)
        return size;
      size = 0;
      if ((0x1 & this.bitField0_) == 1)
        size += CodedOutputStream.computeInt64Size(1, this.currentTime_);
      // The string is measured through getStartIdBytes, which converts a stored String once and
      // keeps the bytes for writeTo.
      if ((0x2 & this.bitField0_) == 2)
        size += CodedOutputStream.computeBytesSize(2, getStartIdBytes());
      if ((0x4 & this.bitField0_) == 4)
        size += CodedOutputStream.computeBytesSize(3, getPlayIdBytes());
      if ((0x8 & this.bitField0_) == 8)
        size += CodedOutputStream.computeBytesSize(4, getAppIdBytes());
      if ((0x10 & this.bitField0_) == 16)
        size += CodedOutputStream.computeBytesSize(5, getWidgetIdBytes());
      if ((0x20 & this.bitField0_) == 32)
        size += CodedOutputStream.computeBytesSize(6, getSongIdBytes());
      if ((0x40 & this.bitField0_) == 64)
        size += CodedOutputStream.computeBytesSize(7, getAlbumIdBytes());
      if ((0x80 & this.bitField0_) == 128)
        size += CodedOutputStream.computeBytesSize(8, getStationIdBytes());
      if ((0x100 & this.bitField0_) == 256)
        size += CodedOutputStream.computeBytesSize(9, getPrePlayIdBytes());
      if ((0x200 & this.bitField0_) == 512)
        size += CodedOutputStream.computeInt32Size(10, this.length_);
      if ((0x400 & this.bitField0_) == 1024)
        size += CodedOutputStream.computeBytesSize(11, getBitStreamBytes());
      if ((0x800 & this.bitField0_) == 2048)
        size += CodedOutputStream.computeBytesSize(12, getFromBytes());
      if ((0x1000 & this.bitField0_) == 4096)
        size += CodedOutputStream.computeBytesSize(13, getNetworkBytes());
      // Each Property adds its tag, its length varint and its own serialized size.
      for (int i = 0; i < this.props_.size(); i++)
        size += CodedOutputStream.computeMessageSize(14, this.props_.get(i));
      for (int i = 0; i < this.actions_.size(); i++)
        size += CodedOutputStream.computeMessageSize(15, this.actions_.get(i));
      if ((0x2000 & this.bitField0_) == 8192)
        size += CodedOutputStream.computeBytesSize(16, getHardwareTypeBytes());
      // Bytes of unknown fields are included so the total matches exactly what writeTo emits.
      size += getUnknownFields().getSerializedSize();
      // Cached in memoizedSerializedSize; a later call returns it at once because the message's
      // content never changes.
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Java serialization goes through GeneratedMessage's replacement object, which carries the
     * message's serialized bytes.
     */
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static MusicPlayRequest parseFrom(com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException
    {
      // Parses the whole ByteString and throws InvalidProtocolBufferException when the data is
      // malformed or a required field is absent.
      return PARSER.parseFrom(data);
    }

    public static MusicPlayRequest parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MusicPlayRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static MusicPlayRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Reads the stream until its end, so the stream must contain exactly one message.
     */
    public static MusicPlayRequest parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static MusicPlayRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes, allowing several messages in one
     * stream; returns null if the stream is already at its end.
     */
    public static MusicPlayRequest parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static MusicPlayRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MusicPlayRequest parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static MusicPlayRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Starts an empty builder with no presence bits set.
     */
    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    /**
     * Starts from a copy of the prototype: mergeFrom copies every present singular field and
     * shares its lists.
     */
    public static Builder newBuilder(MusicPlayRequest prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder()
    {
      // The returned builder shares this message's lists until it first changes one, when
      // ensurePropsIsMutable or ensureActionsIsMutable copies it.
      return newBuilder(this);
    }

    /**
     * Creates a builder attached to a parent so that its changes are reported to that parent, as
     * used when this message is nested inside another builder.
     */
    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
      return new Builder(parent);
    }

    /**
     * Mutable collector of field values: setters and mergeFrom write into it, and buildPartial or
     * build copies the values into a new MusicPlayRequest; each repeated field lives either in a
     * plain list or in a RepeatedFieldBuilder, never in both.
     */
    public static final class Builder extends GeneratedMessage.Builder
      implements MusicPlayRequestProto.MusicPlayRequestOrBuilder
    {
      /**
       * Builder bits: 0x1 to 0x1000 as in the message, 0x2000 meaning props_ is a private
       * ArrayList this builder may change, 0x4000 the same for actions_, and 0x8000 for
       * hardwareType presence.
       */
      private int bitField0_;
      private long currentTime_;
      private Object startId_ = "";
      private Object playId_ = "";
      private Object appId_ = "";
      private Object widgetId_ = "";
      private Object songId_ = "";
      private Object albumId_ = "";
      private Object stationId_ = "";
      private Object prePlayId_ = "";
      private int length_;
      private Object bitStream_ = "";
      private Object from_ = "";
      private Object network_ = "";
      /**
       * Plain Property list, used until getPropsFieldBuilder moves its content into propsBuilder_
       * and sets this field to null.
       */
      private List<CommonMsgProto.CommonMsg.Property> props_ = Collections.emptyList();
      /**
       * Null until a nested builder is requested or alwaysUseFieldBuilders is set; once created,
       * every props operation goes through it.
       */
      private RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Property, CommonMsgProto.CommonMsg.Property.Builder, CommonMsgProto.CommonMsg.PropertyOrBuilder> propsBuilder_;
      private List<CommonMsgProto.CommonMsg.Action> actions_ = Collections.emptyList();
      private RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Action, CommonMsgProto.CommonMsg.Action.Builder, CommonMsgProto.CommonMsg.ActionOrBuilder> actionsBuilder_;
      private Object hardwareType_ = "";

      /**
       * Delegates to clone(), returning the copy under the AbstractMessage.Builder type.
       */
      public com.google.protobuf.AbstractMessage.Builder clone_2()
      {
        return clone();
      }

      public static final Descriptors.Descriptor getDescriptor()
      {
        return MusicPlayRequestProto.internal_static_msg_MusicPlayRequest_descriptor;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return MusicPlayRequestProto.internal_static_msg_MusicPlayRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(MusicPlayRequestProto.MusicPlayRequest.class, MusicPlayRequestProto.MusicPlayRequest.Builder.class);
      }

      private Builder()
      {
        // Creates the repeated-field builders right away when the GeneratedMessage flag asks for
        // it.
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent)
      {
        super(parent);
        maybeForceBuilderInitialization();
      }

      /**
       * When alwaysUseFieldBuilders is true both repeated fields start inside
       * RepeatedFieldBuilders, so the plain-list branches of the accessors are skipped.
       */
      private void maybeForceBuilderInitialization()
      {
        if (MusicPlayRequestProto.MusicPlayRequest.alwaysUseFieldBuilders)
        {
          getPropsFieldBuilder();
          getActionsFieldBuilder();
        }
      }

      private static Builder create()
      {
        return new Builder();
      }

      /**
       * Resets every field and clears its bit; each mask has only the field's bit cleared, for
       * example 0xFFFFFFFE & bits removes 0x1 and 0xFFFF7FFF removes 0x8000.
       */
      public Builder clear()
      {
        super.clear();
        this.currentTime_ = 0L;
        this.bitField0_ = (0xFFFFFFFE & this.bitField0_);
        this.startId_ = "";
        this.bitField0_ = (0xFFFFFFFD & this.bitField0_);
        this.playId_ = "";
        this.bitField0_ = (0xFFFFFFFB & this.bitField0_);
        this.appId_ = "";
        this.bitField0_ = (0xFFFFFFF7 & this.bitField0_);
        this.widgetId_ = "";
        this.bitField0_ = (0xFFFFFFEF & this.bitField0_);
        this.songId_ = "";
        this.bitField0_ = (0xFFFFFFDF & this.bitField0_);
        this.albumId_ = "";
        this.bitField0_ = (0xFFFFFFBF & this.bitField0_);
        this.stationId_ = "";
        this.bitField0_ = (0xFFFFFF7F & this.bitField0_);
        this.prePlayId_ = "";
        this.bitField0_ = (0xFFFFFEFF & this.bitField0_);
        this.length_ = 0;
        this.bitField0_ = (0xFFFFFDFF & this.bitField0_);
        this.bitStream_ = "";
        this.bitField0_ = (0xFFFFFBFF & this.bitField0_);
        this.from_ = "";
        this.bitField0_ = (0xFFFFF7FF & this.bitField0_);
        this.network_ = "";
        this.bitField0_ = (0xFFFFEFFF & this.bitField0_);
        // With a field builder in use, it is emptied and kept, and the 0x2000 bit is left alone
        // because props_ is null on that path.
        if (this.propsBuilder_ == null)
        {
          this.props_ = Collections.emptyList();
          this.bitField0_ = (0xFFFFDFFF & this.bitField0_);
        }
        else
        {
          this.propsBuilder_.clear();
        }
        if (this.actionsBuilder_ == null)
        {
          this.actions_ = Collections.emptyList();
          this.bitField0_ = (0xFFFFBFFF & this.bitField0_);
        }
        else
        {
          this.actionsBuilder_.clear();
        }
        this.hardwareType_ = "";
        this.bitField0_ = (0xFFFF7FFF & this.bitField0_);
        return this;
      }

      public Builder clone()
      {
        // Copies by building a partial message and merging it into a new builder; buildPartial
        // wraps any private list and clears its bit, so both builders copy before their next
        // change.
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return MusicPlayRequestProto.internal_static_msg_MusicPlayRequest_descriptor;
      }

      public MusicPlayRequestProto.MusicPlayRequest getDefaultInstanceForType()
      {
        return MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance();
      }

      /**
       * Like buildPartial, but throws the uninitialized-message exception when currentTime,
       * startId or playId is unset or a nested message is incomplete.
       */
      public MusicPlayRequestProto.MusicPlayRequest build()
      {
        MusicPlayRequestProto.MusicPlayRequest result = buildPartial();
        if (result.isInitialized())
          return result;
        throw newUninitializedMessageException(result);
      }

      /**
       * Copies every value whether or not its bit is set; the bits only decide which presence bits
       * the result gets in toBitField.
       */
      public MusicPlayRequestProto.MusicPlayRequest buildPartial()
      {
        MusicPlayRequestProto.MusicPlayRequest result = new MusicPlayRequestProto.MusicPlayRequest(this);
        int fromBitField = this.bitField0_;
        int toBitField = 0;
        if ((fromBitField & 0x1) == 1)
          toBitField |= 1;
        result.currentTime_ = this.currentTime_;
        if ((fromBitField & 0x2) == 2)
          toBitField |= 2;
        result.startId_ = this.startId_;
        if ((fromBitField & 0x4) == 4)
          toBitField |= 4;
        result.playId_ = this.playId_;
        if ((fromBitField & 0x8) == 8)
          toBitField |= 8;
        result.appId_ = this.appId_;
        if ((fromBitField & 0x10) == 16)
          toBitField |= 16;
        result.widgetId_ = this.widgetId_;
        if ((fromBitField & 0x20) == 32)
          toBitField |= 32;
        result.songId_ = this.songId_;
        if ((fromBitField & 0x40) == 64)
          toBitField |= 64;
        result.albumId_ = this.albumId_;
        if ((fromBitField & 0x80) == 128)
          toBitField |= 128;
        result.stationId_ = this.stationId_;
        if ((fromBitField & 0x100) == 256)
          toBitField |= 256;
        result.prePlayId_ = this.prePlayId_;
        if ((fromBitField & 0x200) == 512)
          toBitField |= 512;
        result.length_ = this.length_;
        if ((fromBitField & 0x400) == 1024)
          toBitField |= 1024;
        result.bitStream_ = this.bitStream_;
        if ((fromBitField & 0x800) == 2048)
          toBitField |= 2048;
        result.from_ = this.from_;
        if ((fromBitField & 0x1000) == 4096)
          toBitField |= 4096;
        result.network_ = this.network_;
        // A private props_ list is wrapped and its 0x2000 bit cleared before being handed over, so
        // the next change here copies the list instead of altering the built message.
        if (this.propsBuilder_ == null)
        {
          if ((0x2000 & this.bitField0_) == 8192)
          {
            this.props_ = Collections.unmodifiableList(this.props_);
            this.bitField0_ = (0xFFFFDFFF & this.bitField0_);
          }
          result.props_ = this.props_;
        }
        else
        {
          // With a field builder, its build produces the list for the message.
          result.props_ = this.propsBuilder_.build();
        }
        if (this.actionsBuilder_ == null)
        {
          if ((0x4000 & this.bitField0_) == 16384)
          {
            this.actions_ = Collections.unmodifiableList(this.actions_);
            this.bitField0_ = (0xFFFFBFFF & this.bitField0_);
          }
          result.actions_ = this.actions_;
        }
        else
        {
          result.actions_ = this.actionsBuilder_.build();
        }
        // the builder keeps hardwareType in bit 0x8000, the message in bit 0x2000
        if ((fromBitField & 0x8000) == 32768)
          toBitField |= 0x2000;
        result.hardwareType_ = this.hardwareType_;
        // Presence bits are given to the result only now, after every value has been copied.
        result.bitField0_ = toBitField;
        // Lets the base class know the builder has produced a message, so later changes notify a
        // parent builder again.
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other)
      {
        // Messages of this type take the typed path below; any other message is merged field by
        // field through reflection in the superclass.
        if ((other instanceof MusicPlayRequestProto.MusicPlayRequest))
          return mergeFrom((MusicPlayRequestProto.MusicPlayRequest)other);
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(MusicPlayRequestProto.MusicPlayRequest other)
      {
        // Merging the default instance has no effect, as it has no present fields, no list
        // elements and no unknown fields.
        if (other == MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance())
          return this;
        // Singular fields present in other overwrite this builder's values; absent ones leave them
        // untouched.
        if (other.hasCurrentTime())
          setCurrentTime(other.getCurrentTime());
        if (other.hasStartId())
        {
          this.bitField0_ |= 2;
          // The stored object is copied as it is, String or ByteString, without decoding, and bit
          // 0x2 is set.
          this.startId_ = other.startId_;
          onChanged();
        }
        if (other.hasPlayId())
        {
          this.bitField0_ |= 4;
          this.playId_ = other.playId_;
          onChanged();
        }
        if (other.hasAppId())
        {
          this.bitField0_ |= 8;
          this.appId_ = other.appId_;
          onChanged();
        }
        if (other.hasWidgetId())
        {
          this.bitField0_ |= 16;
          this.widgetId_ = other.widgetId_;
          onChanged();
        }
        if (other.hasSongId())
        {
          this.bitField0_ |= 32;
          this.songId_ = other.songId_;
          onChanged();
        }
        if (other.hasAlbumId())
        {
          this.bitField0_ |= 64;
          this.albumId_ = other.albumId_;
          onChanged();
        }
        if (other.hasStationId())
        {
          this.bitField0_ |= 128;
          this.stationId_ = other.stationId_;
          onChanged();
        }
        if (other.hasPrePlayId())
        {
          this.bitField0_ |= 256;
          this.prePlayId_ = other.prePlayId_;
          onChanged();
        }
        if (other.hasLength())
          setLength(other.getLength());
        if (other.hasBitStream())
        {
          this.bitField0_ |= 1024;
          this.bitStream_ = other.bitStream_;
          onChanged();
        }
        if (other.hasFrom())
        {
          this.bitField0_ |= 2048;
          this.from_ = other.from_;
          onChanged();
        }
        if (other.hasNetwork())
        {
          this.bitField0_ |= 4096;
          this.network_ = other.network_;
          onChanged();
        }
        if (this.propsBuilder_ == null)
        {
          // With plain lists, an empty list here simply takes other's list, which cannot be
          // modified, and clears 0x2000 so a later change copies it; otherwise the list is made
          // private and other's elements appended, e.g. 2 existing plus 3 merged gives 5.
          if (!other.props_.isEmpty())
          {
            if (this.props_.isEmpty())
            {
              this.props_ = other.props_;
              this.bitField0_ = (0xFFFFDFFF & this.bitField0_);
            }
            else
            {
              ensurePropsIsMutable();
              this.props_.addAll(other.props_);
            }
            onChanged();
          }
        }
        else if (!other.props_.isEmpty())
        {
          // An empty field builder is discarded so other's list can be shared without copying; a
          // new field builder is created only when alwaysUseFieldBuilders demands it.
          if (this.propsBuilder_.isEmpty())
          {
            this.propsBuilder_.dispose();
            this.propsBuilder_ = null;
            this.props_ = other.props_;
            this.bitField0_ = (0xFFFFDFFF & this.bitField0_);
            this.propsBuilder_ = MusicPlayRequestProto.MusicPlayRequest.alwaysUseFieldBuilders ? getPropsFieldBuilder() : null;
          }
          else
          {
            this.propsBuilder_.addAllMessages(other.props_);
          }
        }
        // Actions merge in the same way as props, using bit 0x4000.
        if (this.actionsBuilder_ == null)
        {
          if (!other.actions_.isEmpty())
          {
            if (this.actions_.isEmpty())
            {
              this.actions_ = other.actions_;
              this.bitField0_ = (0xFFFFBFFF & this.bitField0_);
            }
            else
            {
              ensureActionsIsMutable();
              this.actions_.addAll(other.actions_);
            }
            onChanged();
          }
        }
        else if (!other.actions_.isEmpty())
        {
          if (this.actionsBuilder_.isEmpty())
          {
            this.actionsBuilder_.dispose();
            this.actionsBuilder_ = null;
            this.actions_ = other.actions_;
            this.bitField0_ = (0xFFFFBFFF & this.bitField0_);
            this.actionsBuilder_ = MusicPlayRequestProto.MusicPlayRequest.alwaysUseFieldBuilders ? getActionsFieldBuilder() : null;
          }
          else
          {
            this.actionsBuilder_.addAllMessages(other.actions_);
          }
        }
        if (other.hasHardwareType())
        {
          // The message's presence bit 0x2000 for hardwareType becomes the builder's bit 0x8000
          // (32768).
          this.bitField0_ |= 32768;
          this.hardwareType_ = other.hardwareType_;
          onChanged();
        }
        // Unknown fields of other are merged into this builder's unknown fields.
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Same checks as the message's isInitialized but not cached, because a builder can change
       * between calls.
       */
      public final boolean isInitialized()
      {
        if (!hasCurrentTime())
          return false;
        if (!hasStartId())
          return false;
        if (!hasPlayId())
          return false;
        for (int i = 0; i < getPropsCount(); i++)
        {
          if (!getProps(i).isInitialized())
            return false;
        }
        for (int i = 0; i < getActionsCount(); i++)
        {
          if (!getActions(i).isInitialized())
            return false;
        }
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        MusicPlayRequestProto.MusicPlayRequest parsedMessage = null;
        try
        {
          // Parses a complete message first and merges it afterwards, so a failed parse does not
          // leave fields half assigned.
          parsedMessage = MusicPlayRequestProto.MusicPlayRequest.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (MusicPlayRequestProto.MusicPlayRequest)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          // After a parse error the partial message from the exception is still merged before the
          // exception propagates, so fields read before the error are kept.
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }

      public boolean hasCurrentTime()
      {
        return (0x1 & this.bitField0_) == 1;
      }

      public long getCurrentTime()
      {
        return this.currentTime_;
      }

      /**
       * Sets bit 0x1 so the value is written even when it is 0.
       */
      public Builder setCurrentTime(long value)
      {
        this.bitField0_ = (0x1 | this.bitField0_);
        this.currentTime_ = value;
        onChanged();
        return this;
      }

      public Builder clearCurrentTime()
      {
        // Clears bit 0x1 and restores the default 0.
        this.bitField0_ = (0xFFFFFFFE & this.bitField0_);
        this.currentTime_ = 0L;
        onChanged();
        return this;
      }

      public boolean hasStartId()
      {
        return (0x2 & this.bitField0_) == 2;
      }

      /**
       * Unlike the message getter, this caches the decoded String even when the bytes were not
       * valid UTF-8.
       */
      public String getStartId()
      {
        Object ref = this.startId_;
        if (!(ref instanceof String))
        {
          String str = ((com.google.protobuf.ByteString)ref).toStringUtf8();
          this.startId_ = str;
          return str;
        }
        return (String)ref;
      }

      /**
       * Encodes a stored String to UTF-8 once and keeps the ByteString for later calls.
       */
      public com.google.protobuf.ByteString getStartIdBytes()
      {
        Object ref = this.startId_;
        if ((ref instanceof String))
        {
          com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
          this.startId_ = bytes;
          return bytes;
        }
        return (com.google.protobuf.ByteString)ref;
      }

      /**
       * A null value throws NullPointerException before any state changes; otherwise bit 0x2 is
       * set and the String is stored.
       */
      public Builder setStartId(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x2 | this.bitField0_);
        this.startId_ = value;
        onChanged();
        return this;
      }

      public Builder clearStartId()
      {
        this.bitField0_ = (0xFFFFFFFD & this.bitField0_);
        // The default comes from the default instance, whose value was set by initFields.
        this.startId_ = MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance().getStartId();
        onChanged();
        return this;
      }

      /**
       * Stores the bytes as given, without UTF-8 validation; getStartId decodes them later.
       */
      public Builder setStartIdBytes(com.google.protobuf.ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x2 | this.bitField0_);
        this.startId_ = value;
        onChanged();
        return this;
      }

      public boolean hasPlayId()
      {
        return (0x4 & this.bitField0_) == 4;
      }

      public String getPlayId()
      {
        Object ref = this.playId_;
        if (!(ref instanceof String))
        {
          String str = ((com.google.protobuf.ByteString)ref).toStringUtf8();
          this.playId_ = str;
          return str;
        }
        return (String)ref;
      }

      public com.google.protobuf.ByteString getPlayIdBytes()
      {
        Object ref = this.playId_;
        if ((ref instanceof String))
        {
          com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
          this.playId_ = bytes;
          return bytes;
        }
        return (com.google.protobuf.ByteString)ref;
      }

      /**
       * Rejects null and sets bit 0x4; playId is one of the three fields build requires.
       */
      public Builder setPlayId(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x4 | this.bitField0_);
        this.playId_ = value;
        onChanged();
        return this;
      }

      public Builder clearPlayId()
      {
        this.bitField0_ = (0xFFFFFFFB & this.bitField0_);
        // Clearing playId makes build throw until it is set again.
        this.playId_ = MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance().getPlayId();
        onChanged();
        return this;
      }

      public Builder setPlayIdBytes(com.google.protobuf.ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x4 | this.bitField0_);
        this.playId_ = value;
        onChanged();
        return this;
      }

      public boolean hasAppId()
      {
        return (0x8 & this.bitField0_) == 8;
      }

      public String getAppId()
      {
        Object ref = this.appId_;
        if (!(ref instanceof String))
        {
          String str = ((com.google.protobuf.ByteString)ref).toStringUtf8();
          this.appId_ = str;
          return str;
        }
        return (String)ref;
      }

      public com.google.protobuf.ByteString getAppIdBytes()
      {
        Object ref = this.appId_;
        if ((ref instanceof String))
        {
          com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
          this.appId_ = bytes;
          return bytes;
        }
        return (com.google.protobuf.ByteString)ref;
      }

      /**
       * Rejects null and sets bit 0x8.
       */
      public Builder setAppId(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x8 | this.bitField0_);
        this.appId_ = value;
        onChanged();
        return this;
      }

      public Builder clearAppId()
      {
        this.bitField0_ = (0xFFFFFFF7 & this.bitField0_);
        this.appId_ = MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance().getAppId();
        onChanged();
        return this;
      }

      public Builder setAppIdBytes(com.google.protobuf.ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x8 | this.bitField0_);
        this.appId_ = value;
        onChanged();
        return this;
      }

      public boolean hasWidgetId()
      {
        return (0x10 & this.bitField0_) == 16;
      }

      public String getWidgetId()
      {
        Object ref = this.widgetId_;
        if (!(ref instanceof String))
        {
          String str = ((com.google.protobuf.ByteString)ref).toStringUtf8();
          this.widgetId_ = str;
          return str;
        }
        return (String)ref;
      }

      public com.google.protobuf.ByteString getWidgetIdBytes()
      {
        Object ref = this.widgetId_;
        if ((ref instanceof String))
        {
          com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
          this.widgetId_ = bytes;
          return bytes;
        }
        return (com.google.protobuf.ByteString)ref;
      }

      /**
       * Rejects null and sets bit 0x10.
       */
      public Builder setWidgetId(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x10 | this.bitField0_);
        this.widgetId_ = value;
        onChanged();
        return this;
      }

      public Builder clearWidgetId()
      {
        this.bitField0_ = (0xFFFFFFEF & this.bitField0_);
        this.widgetId_ = MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance().getWidgetId();
        onChanged();
        return this;
      }

      public Builder setWidgetIdBytes(com.google.protobuf.ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x10 | this.bitField0_);
        this.widgetId_ = value;
        onChanged();
        return this;
      }

      public boolean hasSongId()
      {
        return (0x20 & this.bitField0_) == 32;
      }

      public String getSongId()
      {
        Object ref = this.songId_;
        if (!(ref instanceof String))
        {
          String str = ((com.google.protobuf.ByteString)ref).toStringUtf8();
          this.songId_ = str;
          return str;
        }
        return (String)ref;
      }

      public com.google.protobuf.ByteString getSongIdBytes()
      {
        Object ref = this.songId_;
        if ((ref instanceof String))
        {
          com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
          this.songId_ = bytes;
          return bytes;
        }
        return (com.google.protobuf.ByteString)ref;
      }

      /**
       * Rejects null and sets bit 0x20.
       */
      public Builder setSongId(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x20 | this.bitField0_);
        this.songId_ = value;
        onChanged();
        return this;
      }

      public Builder clearSongId()
      {
        this.bitField0_ = (0xFFFFFFDF & this.bitField0_);
        this.songId_ = MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance().getSongId();
        onChanged();
        return this;
      }

      public Builder setSongIdBytes(com.google.protobuf.ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x20 | this.bitField0_);
        this.songId_ = value;
        onChanged();
        return this;
      }

      public boolean hasAlbumId()
      {
        return (0x40 & this.bitField0_) == 64;
      }

      public String getAlbumId()
      {
        Object ref = this.albumId_;
        if (!(ref instanceof String))
        {
          String str = ((com.google.protobuf.ByteString)ref).toStringUtf8();
          this.albumId_ = str;
          return str;
        }
        return (String)ref;
      }

      public com.google.protobuf.ByteString getAlbumIdBytes()
      {
        Object ref = this.albumId_;
        if ((ref instanceof String))
        {
          com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
          this.albumId_ = bytes;
          return bytes;
        }
        return (com.google.protobuf.ByteString)ref;
      }

      /**
       * Rejects null and sets bit 0x40.
       */
      public Builder setAlbumId(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x40 | this.bitField0_);
        this.albumId_ = value;
        onChanged();
        return this;
      }

      public Builder clearAlbumId()
      {
        this.bitField0_ = (0xFFFFFFBF & this.bitField0_);
        this.albumId_ = MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance().getAlbumId();
        onChanged();
        return this;
      }

      public Builder setAlbumIdBytes(com.google.protobuf.ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x40 | this.bitField0_);
        this.albumId_ = value;
        onChanged();
        return this;
      }

      public boolean hasStationId()
      {
        return (0x80 & this.bitField0_) == 128;
      }

      public String getStationId()
      {
        Object ref = this.stationId_;
        if (!(ref instanceof String))
        {
          String str = ((com.google.protobuf.ByteString)ref).toStringUtf8();
          this.stationId_ = str;
          return str;
        }
        return (String)ref;
      }

      public com.google.protobuf.ByteString getStationIdBytes()
      {
        Object ref = this.stationId_;
        if ((ref instanceof String))
        {
          com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
          this.stationId_ = bytes;
          return bytes;
        }
        return (com.google.protobuf.ByteString)ref;
      }

      /**
       * Rejects null and sets bit 0x80.
       */
      public Builder setStationId(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x80 | this.bitField0_);
        this.stationId_ = value;
        onChanged();
        return this;
      }

      public Builder clearStationId()
      {
        this.bitField0_ = (0xFFFFFF7F & this.bitField0_);
        this.stationId_ = MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance().getStationId();
        onChanged();
        return this;
      }

      public Builder setStationIdBytes(com.google.protobuf.ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x80 | this.bitField0_);
        this.stationId_ = value;
        onChanged();
        return this;
      }

      public boolean hasPrePlayId()
      {
        return (0x100 & this.bitField0_) == 256;
      }

      public String getPrePlayId()
      {
        Object ref = this.prePlayId_;
        if (!(ref instanceof String))
        {
          String str = ((com.google.protobuf.ByteString)ref).toStringUtf8();
          this.prePlayId_ = str;
          return str;
        }
        return (String)ref;
      }

      public com.google.protobuf.ByteString getPrePlayIdBytes()
      {
        Object ref = this.prePlayId_;
        if ((ref instanceof String))
        {
          com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
          this.prePlayId_ = bytes;
          return bytes;
        }
        return (com.google.protobuf.ByteString)ref;
      }

      /**
       * Rejects null and sets bit 0x100.
       */
      public Builder setPrePlayId(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x100 | this.bitField0_);
        this.prePlayId_ = value;
        onChanged();
        return this;
      }

      public Builder clearPrePlayId()
      {
        this.bitField0_ = (0xFFFFFEFF & this.bitField0_);
        this.prePlayId_ = MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance().getPrePlayId();
        onChanged();
        return this;
      }

      public Builder setPrePlayIdBytes(com.google.protobuf.ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x100 | this.bitField0_);
        this.prePlayId_ = value;
        onChanged();
        return this;
      }

      public boolean hasLength()
      {
        return (0x200 & this.bitField0_) == 512;
      }

      public int getLength()
      {
        return this.length_;
      }

      /**
       * Sets bit 0x200 so even a length of 0 is serialized as present.
       */
      public Builder setLength(int value)
      {
        this.bitField0_ = (0x200 | this.bitField0_);
        this.length_ = value;
        onChanged();
        return this;
      }

      public Builder clearLength()
      {
        // Clears bit 0x200 and restores 0.
        this.bitField0_ = (0xFFFFFDFF & this.bitField0_);
        this.length_ = 0;
        onChanged();
        return this;
      }

      public boolean hasBitStream()
      {
        return (0x400 & this.bitField0_) == 1024;
      }

      public String getBitStream()
      {
        Object ref = this.bitStream_;
        if (!(ref instanceof String))
        {
          String str = ((com.google.protobuf.ByteString)ref).toStringUtf8();
          this.bitStream_ = str;
          return str;
        }
        return (String)ref;
      }

      public com.google.protobuf.ByteString getBitStreamBytes()
      {
        Object ref = this.bitStream_;
        if ((ref instanceof String))
        {
          com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
          this.bitStream_ = bytes;
          return bytes;
        }
        return (com.google.protobuf.ByteString)ref;
      }

      /**
       * Rejects null and sets bit 0x400.
       */
      public Builder setBitStream(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x400 | this.bitField0_);
        this.bitStream_ = value;
        onChanged();
        return this;
      }

      public Builder clearBitStream()
      {
        this.bitField0_ = (0xFFFFFBFF & this.bitField0_);
        this.bitStream_ = MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance().getBitStream();
        onChanged();
        return this;
      }

      public Builder setBitStreamBytes(com.google.protobuf.ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x400 | this.bitField0_);
        this.bitStream_ = value;
        onChanged();
        return this;
      }

      public boolean hasFrom()
      {
        return (0x800 & this.bitField0_) == 2048;
      }

      public String getFrom()
      {
        Object ref = this.from_;
        if (!(ref instanceof String))
        {
          String str = ((com.google.protobuf.ByteString)ref).toStringUtf8();
          this.from_ = str;
          return str;
        }
        return (String)ref;
      }

      public com.google.protobuf.ByteString getFromBytes()
      {
        Object ref = this.from_;
        if ((ref instanceof String))
        {
          com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
          this.from_ = bytes;
          return bytes;
        }
        return (com.google.protobuf.ByteString)ref;
      }

      /**
       * Rejects null and sets bit 0x800.
       */
      public Builder setFrom(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x800 | this.bitField0_);
        this.from_ = value;
        onChanged();
        return this;
      }

      public Builder clearFrom()
      {
        this.bitField0_ = (0xFFFFF7FF & this.bitField0_);
        this.from_ = MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance().getFrom();
        onChanged();
        return this;
      }

      public Builder setFromBytes(com.google.protobuf.ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x800 | this.bitField0_);
        this.from_ = value;
        onChanged();
        return this;
      }

      public boolean hasNetwork()
      {
        return (0x1000 & this.bitField0_) == 4096;
      }

      public String getNetwork()
      {
        Object ref = this.network_;
        if (!(ref instanceof String))
        {
          String str = ((com.google.protobuf.ByteString)ref).toStringUtf8();
          this.network_ = str;
          return str;
        }
        return (String)ref;
      }

      public com.google.protobuf.ByteString getNetworkBytes()
      {
        Object ref = this.network_;
        if ((ref instanceof String))
        {
          com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
          this.network_ = bytes;
          return bytes;
        }
        return (com.google.protobuf.ByteString)ref;
      }

      /**
       * Rejects null and sets bit 0x1000.
       */
      public Builder setNetwork(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x1000 | this.bitField0_);
        this.network_ = value;
        onChanged();
        return this;
      }

      public Builder clearNetwork()
      {
        this.bitField0_ = (0xFFFFEFFF & this.bitField0_);
        this.network_ = MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance().getNetwork();
        onChanged();
        return this;
      }

      public Builder setNetworkBytes(com.google.protobuf.ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x1000 | this.bitField0_);
        this.network_ = value;
        onChanged();
        return this;
      }

      /**
       * Copy-on-write: when bit 0x2000 is clear, props_ may be the shared empty list or a list
       * borrowed from a message, so it is copied into a new ArrayList this builder owns before any
       * change; later calls find the bit set and skip the copy.
       */
      private void ensurePropsIsMutable()
      {
        if ((0x2000 & this.bitField0_) != 8192)
        {
          this.props_ = new ArrayList<>(this.props_);
          this.bitField0_ = (0x2000 | this.bitField0_);
        }
      }

      /**
       * Without a field builder this is a read-only view of props_; with one, the field builder
       * supplies the list of current messages.
       */
      public List<CommonMsgProto.CommonMsg.Property> getPropsList()
      {
        if (this.propsBuilder_ == null)
          return Collections.unmodifiableList(this.props_);
        return this.propsBuilder_.getMessageList();
      }

      public int getPropsCount()
      {
        if (this.propsBuilder_ == null)
          return this.props_.size();
        return this.propsBuilder_.getCount();
      }

      public CommonMsgProto.CommonMsg.Property getProps(int index)
      {
        if (this.propsBuilder_ == null)
          return this.props_.get(index);
        return this.propsBuilder_.getMessage(index);
      }

      /**
       * Replaces an existing element, so the index must already be within the list; null is
       * rejected on the plain-list path.
       */
      public Builder setProps(int index, CommonMsgProto.CommonMsg.Property value)
      {
        if (this.propsBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          ensurePropsIsMutable();
          this.props_.set(index, value);
          onChanged();
        }
        else
        {
          this.propsBuilder_.setMessage(index, value);
        }
        return this;
      }

      public Builder setProps(int index, CommonMsgProto.CommonMsg.Property.Builder builderForValue)
      {
        if (this.propsBuilder_ == null)
        {
          ensurePropsIsMutable();
          // builderForValue is built immediately, so later changes to it do not reach this list.
          this.props_.set(index, builderForValue.build());
          onChanged();
        }
        else
        {
          this.propsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }

      /**
       * Appends after making the list private; null is rejected.
       */
      public Builder addProps(CommonMsgProto.CommonMsg.Property value)
      {
        if (this.propsBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          ensurePropsIsMutable();
          this.props_.add(value);
          onChanged();
        }
        else
        {
          this.propsBuilder_.addMessage(value);
        }
        return this;
      }

      /**
       * Inserts at index, shifting later elements; the index may equal the count to append.
       */
      public Builder addProps(int index, CommonMsgProto.CommonMsg.Property value)
      {
        if (this.propsBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          ensurePropsIsMutable();
          this.props_.add(index, value);
          onChanged();
        }
        else
        {
          this.propsBuilder_.addMessage(index, value);
        }
        return this;
      }

      public Builder addProps(CommonMsgProto.CommonMsg.Property.Builder builderForValue)
      {
        if (this.propsBuilder_ == null)
        {
          ensurePropsIsMutable();
          this.props_.add(builderForValue.build());
          onChanged();
        }
        else
        {
          this.propsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }

      public Builder addProps(int index, CommonMsgProto.CommonMsg.Property.Builder builderForValue)
      {
        if (this.propsBuilder_ == null)
        {
          ensurePropsIsMutable();
          this.props_.add(index, builderForValue.build());
          onChanged();
        }
        else
        {
          this.propsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }

      public Builder addAllProps(Iterable<? extends CommonMsgProto.CommonMsg.Property> values)
      {
        if (this.propsBuilder_ == null)
        {
          ensurePropsIsMutable();
          // Appends every element of values into the now private props_ list.
          GeneratedMessage.Builder.addAll(values, this.props_);
          onChanged();
        }
        else
        {
          this.propsBuilder_.addAllMessages(values);
        }
        return this;
      }

      public Builder clearProps()
      {
        if (this.propsBuilder_ == null)
        {
          // Goes back to the shared empty list and clears 0x2000, so the next add copies again.
          this.props_ = Collections.emptyList();
          this.bitField0_ = (0xFFFFDFFF & this.bitField0_);
          onChanged();
        }
        else
        {
          this.propsBuilder_.clear();
        }
        return this;
      }

      public Builder removeProps(int index)
      {
        if (this.propsBuilder_ == null)
        {
          ensurePropsIsMutable();
          // Removes the element at index, shifting the later ones down.
          this.props_.remove(index);
          onChanged();
        }
        else
        {
          this.propsBuilder_.remove(index);
        }
        return this;
      }

      public CommonMsgProto.CommonMsg.Property.Builder getPropsBuilder(int index)
      {
        // Switches props to the field-builder path for good and returns a nested builder whose
        // changes appear in this builder's list.
        return (CommonMsgProto.CommonMsg.Property.Builder)getPropsFieldBuilder().getBuilder(index);
      }

      public CommonMsgProto.CommonMsg.PropertyOrBuilder getPropsOrBuilder(int index)
      {
        // Without a field builder the stored message is returned; with one, the current nested
        // builder or message at that index.
        if (this.propsBuilder_ == null)
          return this.props_.get(index);
        return this.propsBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends CommonMsgProto.CommonMsg.PropertyOrBuilder> getPropsOrBuilderList()
      {
        if (this.propsBuilder_ != null)
          return this.propsBuilder_.getMessageOrBuilderList();
        return Collections.unmodifiableList(this.props_);
      }

      public CommonMsgProto.CommonMsg.Property.Builder addPropsBuilder()
      {
        // Appends a new element starting from Property's default instance and returns its builder
        // for editing in place.
        return (CommonMsgProto.CommonMsg.Property.Builder)getPropsFieldBuilder().addBuilder(CommonMsgProto.CommonMsg.Property.getDefaultInstance());
      }

      public CommonMsgProto.CommonMsg.Property.Builder addPropsBuilder(int index)
      {
        return (CommonMsgProto.CommonMsg.Property.Builder)getPropsFieldBuilder().addBuilder(index, CommonMsgProto.CommonMsg.Property.getDefaultInstance());
      }

      public List<CommonMsgProto.CommonMsg.Property.Builder> getPropsBuilderList()
      {
        // Forces the field-builder path and returns builders for every element.
        return getPropsFieldBuilder().getBuilderList();
      }

      /**
       * Moves props_ into a RepeatedFieldBuilder, telling it through the 0x2000 bit whether the
       * list is private or must be copied before changes, then nulls props_ so only the field
       * builder holds the elements.
       */
      private RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Property, CommonMsgProto.CommonMsg.Property.Builder, CommonMsgProto.CommonMsg.PropertyOrBuilder> getPropsFieldBuilder()
      {
        if (this.propsBuilder_ == null)
        {
          this.propsBuilder_ = new RepeatedFieldBuilder<>(this.props_, (0x2000 & this.bitField0_) == 8192, getParentForChildren(), isClean());
          this.props_ = null;
        }
        return this.propsBuilder_;
      }

      /**
       * Copy-on-write for actions_, using bit 0x4000 exactly as ensurePropsIsMutable uses 0x2000.
       */
      private void ensureActionsIsMutable()
      {
        if ((0x4000 & this.bitField0_) != 16384)
        {
          this.actions_ = new ArrayList<>(this.actions_);
          this.bitField0_ = (0x4000 | this.bitField0_);
        }
      }

      /**
       * Read-only view of actions_, or the field builder's message list once that exists.
       */
      public List<CommonMsgProto.CommonMsg.Action> getActionsList()
      {
        if (this.actionsBuilder_ == null)
          return Collections.unmodifiableList(this.actions_);
        return this.actionsBuilder_.getMessageList();
      }

      public int getActionsCount()
      {
        if (this.actionsBuilder_ == null)
          return this.actions_.size();
        return this.actionsBuilder_.getCount();
      }

      public CommonMsgProto.CommonMsg.Action getActions(int index)
      {
        if (this.actionsBuilder_ == null)
          return this.actions_.get(index);
        return this.actionsBuilder_.getMessage(index);
      }

      /**
       * Replaces the Action at an existing index; null is rejected on the plain-list path.
       */
      public Builder setActions(int index, CommonMsgProto.CommonMsg.Action value)
      {
        if (this.actionsBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          ensureActionsIsMutable();
          this.actions_.set(index, value);
          onChanged();
        }
        else
        {
          this.actionsBuilder_.setMessage(index, value);
        }
        return this;
      }

      public Builder setActions(int index, CommonMsgProto.CommonMsg.Action.Builder builderForValue)
      {
        if (this.actionsBuilder_ == null)
        {
          ensureActionsIsMutable();
          this.actions_.set(index, builderForValue.build());
          onChanged();
        }
        else
        {
          this.actionsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }

      /**
       * Appends one Action after making the list private.
       */
      public Builder addActions(CommonMsgProto.CommonMsg.Action value)
      {
        if (this.actionsBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          ensureActionsIsMutable();
          this.actions_.add(value);
          onChanged();
        }
        else
        {
          this.actionsBuilder_.addMessage(value);
        }
        return this;
      }

      public Builder addActions(int index, CommonMsgProto.CommonMsg.Action value)
      {
        if (this.actionsBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          ensureActionsIsMutable();
          this.actions_.add(index, value);
          onChanged();
        }
        else
        {
          this.actionsBuilder_.addMessage(index, value);
        }
        return this;
      }

      public Builder addActions(CommonMsgProto.CommonMsg.Action.Builder builderForValue)
      {
        if (this.actionsBuilder_ == null)
        {
          ensureActionsIsMutable();
          this.actions_.add(builderForValue.build());
          onChanged();
        }
        else
        {
          this.actionsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }

      public Builder addActions(int index, CommonMsgProto.CommonMsg.Action.Builder builderForValue)
      {
        if (this.actionsBuilder_ == null)
        {
          ensureActionsIsMutable();
          this.actions_.add(index, builderForValue.build());
          onChanged();
        }
        else
        {
          this.actionsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }

      public Builder addAllActions(Iterable<? extends CommonMsgProto.CommonMsg.Action> values)
      {
        if (this.actionsBuilder_ == null)
        {
          ensureActionsIsMutable();
          // Appends all given actions into the private list.
          GeneratedMessage.Builder.addAll(values, this.actions_);
          onChanged();
        }
        else
        {
          this.actionsBuilder_.addAllMessages(values);
        }
        return this;
      }

      public Builder clearActions()
      {
        if (this.actionsBuilder_ == null)
        {
          // Returns to the shared empty list and clears 0x4000.
          this.actions_ = Collections.emptyList();
          this.bitField0_ = (0xFFFFBFFF & this.bitField0_);
          onChanged();
        }
        else
        {
          this.actionsBuilder_.clear();
        }
        return this;
      }

      public Builder removeActions(int index)
      {
        if (this.actionsBuilder_ == null)
        {
          ensureActionsIsMutable();
          this.actions_.remove(index);
          onChanged();
        }
        else
        {
          this.actionsBuilder_.remove(index);
        }
        return this;
      }

      public CommonMsgProto.CommonMsg.Action.Builder getActionsBuilder(int index)
      {
        // Moves actions to the field-builder path for good and returns an editable nested builder.
        return (CommonMsgProto.CommonMsg.Action.Builder)getActionsFieldBuilder().getBuilder(index);
      }

      public CommonMsgProto.CommonMsg.ActionOrBuilder getActionsOrBuilder(int index)
      {
        if (this.actionsBuilder_ == null)
          return this.actions_.get(index);
        return this.actionsBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends CommonMsgProto.CommonMsg.ActionOrBuilder> getActionsOrBuilderList()
      {
        if (this.actionsBuilder_ != null)
          return this.actionsBuilder_.getMessageOrBuilderList();
        return Collections.unmodifiableList(this.actions_);
      }

      public CommonMsgProto.CommonMsg.Action.Builder addActionsBuilder()
      {
        // Appends an Action starting from its default instance and returns its builder.
        return (CommonMsgProto.CommonMsg.Action.Builder)getActionsFieldBuilder().addBuilder(CommonMsgProto.CommonMsg.Action.getDefaultInstance());
      }

      public CommonMsgProto.CommonMsg.Action.Builder addActionsBuilder(int index)
      {
        return (CommonMsgProto.CommonMsg.Action.Builder)getActionsFieldBuilder().addBuilder(index, CommonMsgProto.CommonMsg.Action.getDefaultInstance());
      }

      public List<CommonMsgProto.CommonMsg.Action.Builder> getActionsBuilderList()
      {
        return getActionsFieldBuilder().getBuilderList();
      }

      /**
       * Same handover as getPropsFieldBuilder, with bit 0x4000 telling whether actions_ is
       * private.
       */
      private RepeatedFieldBuilder<CommonMsgProto.CommonMsg.Action, CommonMsgProto.CommonMsg.Action.Builder, CommonMsgProto.CommonMsg.ActionOrBuilder> getActionsFieldBuilder()
      {
        if (this.actionsBuilder_ == null)
        {
          this.actionsBuilder_ = new RepeatedFieldBuilder<>(this.actions_, (0x4000 & this.bitField0_) == 16384, getParentForChildren(), isClean());
          this.actions_ = null;
        }
        return this.actionsBuilder_;
      }

      public boolean hasHardwareType()
      {
        // The builder tracks hardwareType with bit 0x8000, not the message's 0x2000, because the
        // builder's 0x2000 and 0x4000 mark list ownership.
        return (0x8000 & this.bitField0_) == 32768;
      }

      public String getHardwareType()
      {
        Object ref = this.hardwareType_;
        if (!(ref instanceof String))
        {
          String str = ((com.google.protobuf.ByteString)ref).toStringUtf8();
          this.hardwareType_ = str;
          return str;
        }
        return (String)ref;
      }

      public com.google.protobuf.ByteString getHardwareTypeBytes()
      {
        Object ref = this.hardwareType_;
        if ((ref instanceof String))
        {
          com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8((String)ref);
          this.hardwareType_ = bytes;
          return bytes;
        }
        return (com.google.protobuf.ByteString)ref;
      }

      /**
       * Rejects null and sets bit 0x8000, which buildPartial turns into the message's bit 0x2000.
       */
      public Builder setHardwareType(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x8000 | this.bitField0_);
        this.hardwareType_ = value;
        onChanged();
        return this;
      }

      public Builder clearHardwareType()
      {
        // Clears bit 0x8000 and restores the default from the default instance.
        this.bitField0_ = (0xFFFF7FFF & this.bitField0_);
        this.hardwareType_ = MusicPlayRequestProto.MusicPlayRequest.getDefaultInstance().getHardwareType();
        onChanged();
        return this;
      }

      public Builder setHardwareTypeBytes(com.google.protobuf.ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x8000 | this.bitField0_);
        this.hardwareType_ = value;
        onChanged();
        return this;
      }
    }
  }

  /**
   * Read-only view shared by the message and its Builder, so code that only reads can take either
   * one; the has methods report presence bits and the string getters come in String and ByteString
   * forms.
   */
  public static abstract interface MusicPlayRequestOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasCurrentTime();

    public abstract long getCurrentTime();

    public abstract boolean hasStartId();

    public abstract String getStartId();

    public abstract com.google.protobuf.ByteString getStartIdBytes();

    public abstract boolean hasPlayId();

    public abstract String getPlayId();

    public abstract com.google.protobuf.ByteString getPlayIdBytes();

    public abstract boolean hasAppId();

    public abstract String getAppId();

    public abstract com.google.protobuf.ByteString getAppIdBytes();

    public abstract boolean hasWidgetId();

    public abstract String getWidgetId();

    public abstract com.google.protobuf.ByteString getWidgetIdBytes();

    public abstract boolean hasSongId();

    public abstract String getSongId();

    public abstract com.google.protobuf.ByteString getSongIdBytes();

    public abstract boolean hasAlbumId();

    public abstract String getAlbumId();

    public abstract com.google.protobuf.ByteString getAlbumIdBytes();

    public abstract boolean hasStationId();

    public abstract String getStationId();

    public abstract com.google.protobuf.ByteString getStationIdBytes();

    public abstract boolean hasPrePlayId();

    public abstract String getPrePlayId();

    public abstract com.google.protobuf.ByteString getPrePlayIdBytes();

    public abstract boolean hasLength();

    public abstract int getLength();

    public abstract boolean hasBitStream();

    public abstract String getBitStream();

    public abstract com.google.protobuf.ByteString getBitStreamBytes();

    public abstract boolean hasFrom();

    public abstract String getFrom();

    public abstract com.google.protobuf.ByteString getFromBytes();

    public abstract boolean hasNetwork();

    public abstract String getNetwork();

    public abstract com.google.protobuf.ByteString getNetworkBytes();

    /**
     * For the message this is the stored list; for the Builder it is a read-only view or the field
     * builder's list.
     */
    public abstract List<CommonMsgProto.CommonMsg.Property> getPropsList();

    public abstract CommonMsgProto.CommonMsg.Property getProps(int index);

    public abstract int getPropsCount();

    public abstract List<? extends CommonMsgProto.CommonMsg.PropertyOrBuilder> getPropsOrBuilderList();

    public abstract CommonMsgProto.CommonMsg.PropertyOrBuilder getPropsOrBuilder(int index);

    public abstract List<CommonMsgProto.CommonMsg.Action> getActionsList();

    public abstract CommonMsgProto.CommonMsg.Action getActions(int index);

    public abstract int getActionsCount();

    public abstract List<? extends CommonMsgProto.CommonMsg.ActionOrBuilder> getActionsOrBuilderList();

    public abstract CommonMsgProto.CommonMsg.ActionOrBuilder getActionsOrBuilder(int index);

    public abstract boolean hasHardwareType();

    public abstract String getHardwareType();

    public abstract com.google.protobuf.ByteString getHardwareTypeBytes();
  }
}
