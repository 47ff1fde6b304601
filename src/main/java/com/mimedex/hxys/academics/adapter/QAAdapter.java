/*
 * Supplies a RecyclerView with one row per question of an article, followed by footer rows, and
 * decides for each row and viewer which parts of a question thread are shown. setArticle stores
 * the article, records whether it was already studied and passes its questions to setQuestions,
 * which refreshes the list. Every footer holder is built from the first view given to
 * addFooterView, so one must be added before a footer row is created. QAHolder lays out question
 * rows from the article's builder and study flags, each question's type and status, and the
 * current user's id from PrefsHelper. FooterHolder shows a love value or offers donation, posting
 * study or reward requests and reporting a finished study to the study listener.
 */
package com.mimedex.hxys.academics.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.academics.activity.AnswerActivity;
import com.mimedex.hxys.academics.activity.AskActivity;
import com.mimedex.hxys.academics.activity.QAActivity;
import com.mimedex.hxys.activity.BuyHeartActivity;
import com.mimedex.hxys.activity.OtherHomePageActivity;
import com.mimedex.hxys.activity.ImageDetailsActivity;
import com.mimedex.hxys.activity.common.OnIdSelectedListener;
import com.mimedex.hxys.adapter.BaseViewHolder;
import com.mimedex.hxys.bean.PhotoInfo;
import com.mimedex.hxys.bean.request.Req167007;
import com.mimedex.hxys.bean.request.Req167014;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res167004;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.widget.dialog.CustomDialog;
import com.mimedex.hxys.widget.inter.DialogListeners;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.github.com.widget.PhotoContents;

/**
 * Rows are the questions followed by footer rows. shouldHideDivider is this adapter's implementation
 * of FlexibleDividerDecoration.VisibilityProvider.
 */
public class QAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider {

  /**
   * getItemViewType returns only TYPE_QA or TYPE_FOOTER.
   */
  private static final int TYPE_QA = 100002;
  private static final int TYPE_FOOTER = 100003;
  private static final int TYPE_EXTRA = 100004;
  /**
   * Question rows read this list by position; setQuestions replaces the reference, and most bind
   * code assumes it is non-null.
   */
  private List<Res167004.QuestionInfo> questions;
  private List<Res167004.QuestionInfo> pendingQuestions;
  /**
   * Each added view adds one row after the questions, but only while questions is not empty.
   */
  private List<View> footerViews = new ArrayList<>();
  private Context context;
  private LayoutInflater inflater;
  private Res167004.ArticleDetail article;
  /**
   * Supplies the current user's id, compared with the question's doctorId for the last row in
   * bindQuestion.
   */
  private PrefsHelper userManager;
  /**
   * Set from article.isStudy in setArticle; the footer uses it to choose between the study button
   * and the love value.
   */
  private boolean studied;
  /**
   * Shared by both submit methods: each passes the current dialog to showLoadingDialog and keeps
   * the returned one, so its callbacks dismiss the same dialog.
   */
  private Dialog loadingDialog;
  /**
   * Replaced by a new PhotoUrlAdapter every time a row with images is bound.
   */
  private PhotoUrlAdapter imageAdapter;
  /**
   * Receives the question id after a successful study request; it may be null, which the callback
   * checks.
   */
  private OnIdSelectedListener studyListener;

  /**
   * The context inflates rows, formats strings and starts screens; click paths cast it to Activity
   * or QAActivity, so it must be one of these.
   */
  public QAAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(this.context);
    userManager = PrefsHelper.init(this.context);
  }

  public void setArticle(Res167004.ArticleDetail article) {
    this.article = article;
    // Only an isStudy value of exactly 1 counts as studied.
    studied = article.isStudy == 1;
    // article must be non-null; its question list then replaces the current rows and the whole
    // list is refreshed.
    setQuestions(article.questionInfos);
  }

  public void setQuestions(List<Res167004.QuestionInfo> questions) {
    this.questions = questions;
    notifyDataSetChanged();
  }

  /**
   * Does not notify the adapter, so the new row appears only after the next refresh, for example
   * the one setQuestions triggers.
   */
  public void addFooterView(View view) {
    footerViews.add(view);
  }

  public int getFooterCount() {
    return footerViews.size();
  }

  private boolean isFooterPosition(int position) {
    return position >= getItemCount();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any type other than TYPE_QA gets a FooterHolder wrapping the first added footer view.
    return viewType == TYPE_QA ? new QAHolder(inflater.inflate(R.layout.qa_item, parent, false))
        : new FooterHolder(footerViews.get(0));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof QAHolder) {
      ((QAHolder) holder).bind(position);
    } else if (holder instanceof FooterHolder) {
      ((FooterHolder) holder).bindFooter();
    }
  }

  @Override
  public int getItemCount() {
    // Example: 3 questions and 1 footer give 4 rows; 3 questions and no footers give 3; when
    // ListUtils reports the questions empty there are no rows at all, footers included.
    return ListUtils.isNotEmpty(questions)
        ? ListUtils.isNotEmpty(footerViews) ? questions.size() + footerViews.size()
        : questions.size() : 0;
  }

  @Override
  public int getItemViewType(int i) {
    // With 3 questions, positions 0 to 2 are question rows and position 3 onward are footers.
    return i < questions.size() ? TYPE_QA : TYPE_FOOTER;
  }

  @Override
  public boolean shouldHideDivider(int i, RecyclerView view) {
    // && binds before ||, so the divider is hidden at position 0 always, and at every position
    // when the viewer is neither the builder (isBuilder 1) nor has studied (isStudy 1).
    return article.isBuilder != 1 && article.isStudy != 1 || i == 0;
  }

  public void setStudyListener(OnIdSelectedListener studyListener) {
    this.studyListener = studyListener;
  }

  /**
   * Row for one question; the listeners it sets send taps on the name or avatar to the asker's
   * home page, and taps on the answer line to the addressed doctor's.
   */
  public class QAHolder extends BaseViewHolder implements
      PhotoContents.OnItemClickListener {

    @BindView(R.id.content)
    RelativeLayout mLayoutContent;
    @BindView(R.id.photocontents)
    PhotoContents photoContents;
    /**
     * URLs that onItemClick hands to ImageDetailsActivity; bindQuestion overwrites them with the
     * bound question's images.
     */
    List<String> imageUrls;
    @BindView(R.id.layout_header)
    RelativeLayout mLayoutHeader;
    @BindView(R.id.draweeView)
    SimpleDraweeView draweeView;
    @BindView(R.id.text_name)
    TextView mTextName;
    @BindView(R.id.text_date)
    TextView mTextDate;
    @BindView(R.id.text_value)
    TextView mTextValue;
    @BindView(R.id.button_after)
    Button mBtnAfter;
    @BindView(R.id.text_content)
    TextView mTextContent;
    @BindView(R.id.text_answer)
    TextView mTextAnswer;
    @BindView(R.id.text_overdue)
    TextView mTextOverDue;
    @BindView(R.id.btn_answer)
    Button mBtnAnswer;
    @BindView(R.id.layout_answer)
    LinearLayout mLayoutAnswer;
    @BindView(R.id.layout_asker)
    RelativeLayout mLayoutAsker;

    public QAHolder(final View view) {
      super(view);
      // Initial list, kept until bindQuestion assigns the bound question's images.
      imageUrls = Arrays.asList(
          "http://upload-images.jianshu.io/upload_images/2305435-4cc062c9b4dd3846",
          "http://upload-images.jianshu.io/upload_images/3400546-12e6245024f645ae.jpg",
          "http://upload-images.jianshu.io/upload_images/2284556-611f170fb6529919",
          "http://upload-images.jianshu.io/upload_images/3400546-12e6245024f645ae.jpg",
          "http://upload-images.jianshu.io/upload_images/3400546-18a58daff330126f.jpg",
          "http://upload-images.jianshu.io/upload_images/2394852-4a85d0bc2c2cba11.jpeg",
          "http://upload-images.jianshu.io/upload_images/2363650-2fcd8a2c218ddc64.jpg",
          "http://upload-images.jianshu.io/upload_images/3400546-ea84647171382c82.jpeg"

      );
      // Image taps come back to onItemClick with the tapped index.
      photoContents.setmOnItemClickListener(this);
    }

    /**
     * Builders and viewers who studied get the full thread from bindQuestion; other viewers have
     * the follow-up and answer buttons and the overdue mark hidden, and only position 0 is filled
     * with asker, text and answerer details.
     */
    public void bind(int position) {
      final Res167004.QuestionInfo info = questions.get(position);
      if (article.isBuilder == 1) {
        bindQuestion(info, position);
      } else {
        if (article.isStudy == 1) {
          bindQuestion(info, position);
        } else {
          mTextOverDue.setVisibility(View.GONE);
          // The follow-up and answer buttons are not offered in the preview.
          mBtnAfter.setVisibility(View.GONE);
          mBtnAnswer.setVisibility(View.GONE);
          if (position == 0) {
            mLayoutAnswer.setVisibility(View.VISIBLE);
            mLayoutAsker.setVisibility(View.VISIBLE);
            draweeView.setVisibility(View.VISIBLE);
            draweeView.setImageURI(info.doctorImage);
            mTextDate.setText(info.publishTime);
            // A deptOverall of 1 replaces the second-level department name with a fixed label.
            if (info.deptOverall == 1) {
              mTextName.setText(
                  String.format(context.getString(R.string.format_name_dept), info.doctorName, "全科"));
            } else {
              mTextName
                  .setText(String
                      .format(context.getString(R.string.format_name_dept), info.doctorName,
                          info.dept2Name));
            }
            mTextValue.setText(Html
                .fromHtml(String.format(context.getString(R.string.format_html_love_num),
                    article.loveValue)));
            mTextValue.setVisibility(View.VISIBLE);
            mTextContent.setText(info.content);
            mTextAnswer.setText(Html
                .fromHtml(String.format(context.getString(R.string.format_html_answered),
                    article.toDoctorName, article.toDoctorDept2Name)));
            mTextAnswer.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                OtherHomePageActivity.startOtherHomeActivity(context, article.toDoctorId);
              }
            });
            // The overdue mark was hidden above, so it shows only when this question's status is
            // 3.
            if (info.status == 3) {
              mTextOverDue.setVisibility(View.VISIBLE);
            }
          }
        }
      }
      // Set on every branch, so the header and avatar always open the page of the row's own asker.
      mLayoutHeader.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OtherHomePageActivity.startOtherHomeActivity(context, info.doctorId);
        }
      });

      draweeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OtherHomePageActivity.startOtherHomeActivity(context, info.doctorId);
        }
      });
    }

    private void bindQuestion(final Res167004.QuestionInfo info, final int position) {
      // Every toggled view is reset first because holders are recycled and the branches below turn
      // only some of them back on.
      mTextOverDue.setVisibility(View.GONE);
      mLayoutAnswer.setVisibility(View.GONE);
      mBtnAnswer.setVisibility(View.GONE);
      mTextAnswer.setVisibility(View.VISIBLE);
      mLayoutAsker.setVisibility(View.VISIBLE);
      draweeView.setVisibility(View.VISIBLE);
      mBtnAfter.setVisibility(View.GONE);
      draweeView.setImageURI(info.doctorImage);
      mTextDate.setText(info.publishTime);
      mTextContent.setText(info.content);
      int questionType = info.questionType;
      int status = info.status;
      String deptName;
      if (info.deptOverall == 1) {
        deptName = "全科";
      } else {
        deptName = info.dept2Name;
      }
      // Types 0 and 2 use the ask format and 1 and 3 the from format; any other type leaves the
      // name text from the row's previous binding.
      switch (questionType) {
        case 0:
        case 2:
          mTextName
              .setText(String.format(context.getString(R.string.format_ask_name_dept),
                  info.doctorName, deptName));
          break;
        case 1:
        case 3:
          mTextName
              .setText(String
                  .format(context.getString(R.string.format_from_name_dept), info.doctorName,
                      deptName));
          break;
      }
      // Status 3 shows the answerer line with the wait-for-answer text plus the overdue mark.
      if (status == 3) {
        mLayoutAsker.setVisibility(View.VISIBLE);
        mLayoutAnswer.setVisibility(View.VISIBLE);
        mBtnAnswer.setVisibility(View.GONE);
        mTextAnswer.setText(Html
            .fromHtml(
                String.format(context.getString(R.string.format_html_wait_for_answer),
                    article.toDoctorName, article.toDoctorDept2Name)));
        mTextOverDue.setVisibility(View.VISIBLE);
        mTextAnswer.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            OtherHomePageActivity.startOtherHomeActivity(context, article.toDoctorId);
          }
        });
      } else if (status == 2) {
        // Status 2 rewrites the content with the refusal format, but only at positions 1 and 3.
        if (position == 1 || position == 3) {
          mTextContent.setText(String.format(context
              .getString(R.string.format_refues_ask), info.doctorName, info.content));
        }
      } else if (status == 0) {
        // The asker row always shows on the last question, but its answer area shows only when the
        // current user asked that question.
        if (position == questions.size() - 1) {
          mLayoutAsker.setVisibility(View.VISIBLE);
          if (questions.get(position).doctorId == userManager.getUserId()) {
            mLayoutAnswer.setVisibility(View.VISIBLE);
          } else {
            mLayoutAnswer.setVisibility(View.GONE);
          }
        }
        // The article's asker sees the wait-for-answer text; the addressed doctor instead gets an
        // answer button, and only while the article holds exactly three questions.
        if (article.fromDoctorId == PrefsHelper.init(context).getUserId()) {
          mBtnAnswer.setVisibility(View.GONE);
          mTextAnswer.setText(Html
              .fromHtml(
                  String.format(context.getString(R.string.format_html_wait_for_answer),
                      article.toDoctorName, article.toDoctorDept2Name)));
        } else if (article.toDoctorId == PrefsHelper.init(context).getUserId()) {
          if (article.questionInfos.size() == 3) {
            mLayoutAnswer.setVisibility(View.VISIBLE);
            mBtnAnswer.setVisibility(View.VISIBLE);
            mTextAnswer.setVisibility(View.GONE);
            mBtnAnswer.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                Intent intent = new Intent(context, AnswerActivity.class);
                // The answer screen gets data_int 3, the article's question id as both parent and
                // question id, and the article's asker as recipient; its result returns to
                // QAActivity under request code 102.
                intent.putExtra("data_int", 3);
                intent.putExtra("parentId", article.questionId);
                intent.putExtra("toDoctorId", article.fromDoctorId);
                intent.putExtra("questionId", article.questionId);
                ((QAActivity) context)
                    .startActivityForResult(intent, 102);
              }
            });
          }
        }
      } else if (status == 1) {
        // Status 1 at position 1 lets the article's asker follow up, and only while the article
        // has exactly two questions.
        if (position == 1) {
          if (article.fromDoctorId == PrefsHelper.init(context).getUserId()) {
            if (article.questionInfos.size() == 2) {
              mBtnAfter.setVisibility(View.VISIBLE);
              mBtnAfter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // The follow-up screen gets data_int 2, questionId -1 and the addressed doctor
                  // as recipient, with its result returning under request code 101.
                  Intent intent = new Intent(context, AskActivity.class);
                  intent.putExtra("data_int", 2);
                  intent.putExtra("parentId", article.questionId);
                  intent.putExtra("toDoctorId", article.toDoctorId);
                  intent.putExtra("questionId", -1);
                  ((QAActivity) context)
                      .startActivityForResult(intent, 101);
                }
              });
            }
          }
        }
      }

      // Position 0 shows the article's love value and position 2 a fixed label in another color;
      // every other row hides the view so recycled rows do not keep either text.
      if (position == 0) {
        mTextValue.setText(Html
            .fromHtml(String.format(context.getString(R.string.format_html_love_num),
                article.loveValue)));
        mTextValue.setTextColor(ContextCompat.getColor(context, R.color.color_727171));
        mTextValue.setVisibility(View.VISIBLE);
      } else if (position == 2) {
        mTextValue.setText("免爱心追问");
        mTextValue.setTextColor(ContextCompat.getColor(context, R.color.color_4e91b7));
        mTextValue.setVisibility(View.VISIBLE);
      } else {
        mTextValue.setVisibility(View.GONE);
      }
      // These listeners replace any set earlier in this method, including the one for status 3,
      // and both open the addressed doctor's home page.
      mLayoutAnswer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OtherHomePageActivity.startOtherHomeActivity(context, article.toDoctorId);
        }
      });

      mTextAnswer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OtherHomePageActivity.startOtherHomeActivity(context, article.toDoctorId);
        }
      });

      // Keeping imageUrls equal to what is shown makes onItemClick open the same list the row
      // displays.
      imageUrls = info.questionImages;
      showImages(imageUrls);
    }

    /**
     * An empty list hides the whole content area; otherwise a fresh adapter is built on every
     * bind.
     */
    private void showImages(final List<String> images) {
      if (ListUtils.isNotEmpty(images)) {
        mLayoutContent.setVisibility(View.VISIBLE);
        imageAdapter = new PhotoUrlAdapter(context, images);
        photoContents.setAdapter(imageAdapter);
      } else {
        mLayoutContent.setVisibility(View.GONE);
      }
    }

    @Override
    public void onItemClick(ImageView imageView, int position) {
      PhotoInfo info = new PhotoInfo();
      info.urls = imageUrls;
      info.position = position;
      info.localRects = photoContents.getContentViewsDrawableRects();
      ((Activity) context).startActivity(new Intent(context, ImageDetailsActivity.class).putStringArrayListExtra("image_path", new ArrayList<>(info.urls)).putExtra("current_image_position", info.position + 1));
    }
  }

  /**
   * Footer row after the questions; bindFooter picks between showing the love value and offering a
   * study or a free donation, depending on builder, love value and studied.
   */
  public class FooterHolder extends BaseViewHolder {

    @BindView(R.id.text_value)
    TextView mTextValue;
    @BindView(R.id.text_contribution)
    TextView mTextCon;
    @BindView(R.id.btn_footer)
    Button mBtnFooter;

    public FooterHolder(View view) {
      super(view);
    }

    public void bindFooter() {
      // For the builder every footer view ends hidden whether or not loveValue is 0; only the text
      // is filled when it is non-zero.
      if (article.isBuilder == 1) {
        if (article.loveValue == 0) {
          mTextValue.setVisibility(View.GONE);
          mBtnFooter.setVisibility(View.GONE);
          mTextCon.setVisibility(View.GONE);
        } else {
          mTextValue.setVisibility(View.GONE);
          mTextValue.setText(String.format(context.getString(R.string.format_love_num),
              article.loveValue));
          mBtnFooter.setVisibility(View.GONE);
          mTextCon.setVisibility(View.GONE);
        }
      } else {
        if (article.loveValue != 0) {
          // Not yet studied: the button's text is formatted with a count of 1, and a tap asks for
          // confirmation before posting a study request.
          if (!studied) {
            mTextValue.setVisibility(View.GONE);
            mBtnFooter.setText(
                String.format(context.getString(R.string.format_contri_love_num), 1));
            mBtnFooter.setEnabled(true);
            mTextCon.setVisibility(View.GONE);
            mBtnFooter.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                confirmDonate(article.loveValue);
              }
            });
          } else {
            // Already studied: the article's love value replaces the button.
            mTextValue.setVisibility(View.VISIBLE);
            mTextValue.setText(String.format(context.getString(R.string.format_love_num),
                article.loveValue));
            mBtnFooter.setVisibility(View.GONE);
            mTextCon.setVisibility(View.GONE);
          }
        } else {
          // A love value of 0 offers a free donation of an amount the user types.
          mTextValue.setVisibility(View.GONE);
          mBtnFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              showFreeDonateDialog();
            }
          });
          mBtnFooter.setText("贡献爱心");
          mBtnFooter.setEnabled(true);
        }
      }
      // Hides the contribution text on every path, whatever the branches above did.
      mTextCon.setVisibility(View.GONE);
    }

    /**
     * Only the positive button leads on: it dismisses the dialog and then posts the study request;
     * the message is formatted with a count of 1.
     */
    private void confirmDonate(final int loveValue) {
      final CustomDialog dialog = new CustomDialog(context);
      dialog.setTitle(R.string.dialog_title);
      dialog.setMessage(
          String.format(context.getString(R.string.format_html_give_love_to_study), 1));
      dialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
        @Override
        public void onPositiveClick(View view) {
          dialog.dismiss();
          submitStudy();
        }
      });
      dialog.setOnNegativeClickListener(new DialogListeners.NegativeClickListener() {
        @Override
        public void onNegativeClick(View view) {
          dialog.dismiss();
        }
      });
      dialog.show();
    }

    private void showFreeDonateDialog() {
      final EditText editText = (EditText) LayoutInflater.from(context)
          .inflate(R.layout.edit_love_value, null);
      final CustomDialog dialog = new CustomDialog(context);
      dialog.setTitle("自由贡献");
      dialog.addView(editText);
      dialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
        @Override
        public void onPositiveClick(View view) {
          // Empty or non-integer input returns early, so the dialog stays open and nothing is
          // sent; "12" posts 12.
          String loveValue = editText.getText().toString().trim();
          int value;
          try {
            value = Integer.parseInt(loveValue);
          } catch (NumberFormatException e) {
            return;
          }
          submitReward(value);
          dialog.dismiss();
        }
      });
      dialog.setOnNegativeClickListener(new DialogListeners.NegativeClickListener() {
        @Override
        public void onNegativeClick(View view) {
          dialog.dismiss();
        }
      });
      dialog.show();
    }

    /**
     * Posts a study request for the article with acadType 3; on success only the listener is told,
     * as studied and the footer are not changed here.
     */
    private void submitStudy() {
      loadingDialog = DialogUtils.showLoadingDialog(context, loadingDialog);
      Req167007 req = new Req167007();
      req.id = article.questionId;
      req.acadType = 3;
      RequestHelper.getInstance(context)
          .post(ApiUrls.STUDY_ACAD_URL, req,
              BaseResponse.class, new ResponseCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                  DialogUtils.dismissLoadingDialog(loadingDialog);
                  if (studyListener != null) {
                    studyListener.onIdSelected(article.questionId);
                  }
                }

                @Override
                public void onBusinessError(BaseResponse response) {
                  DialogUtils.dismissLoadingDialog(loadingDialog);
                  // The code HXD160018 opens the not-enough-love dialog; any other business error
                  // shows the server's message.
                  if (response.code.equals("HXD160018")) {
                    showNotEnoughLoveDialog();
                  } else {
                    DialogUtils.showToast(context, response.message);
                  }
                }

                @Override
                public void onError(VolleyError e) {
                  DialogUtils.dismissLoadingDialog(loadingDialog);
                  // Volley errors close the loading dialog and show a fixed failure toast.
                  DialogUtils.showToast(context, "学习失败，请稍后重试");
                }
              });
    }

    /**
     * Follows the same flow as submitStudy, but posts the typed amount to the reward URL and, on
     * success, shows a toast with that amount instead of telling the listener.
     */
    private void submitReward(final int loveValue) {
      loadingDialog = DialogUtils.showLoadingDialog(context, loadingDialog);
      Req167014 req = new Req167014();
      req.id = article.questionId;
      req.acadType = 3;
      req.loveValue = loveValue;
      RequestHelper.getInstance(context)
          .post(ApiUrls.REWARD_ACAD_URL, req,
              BaseResponse.class, new ResponseCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                  DialogUtils.dismissLoadingDialog(loadingDialog);
                  DialogUtils.showToast(context, "成功贡献 " + loveValue + " 个爱心值");
                }

                @Override
                public void onBusinessError(BaseResponse response) {
                  DialogUtils.dismissLoadingDialog(loadingDialog);
                  if (response.code.equals("HXD160018")) {
                    showNotEnoughLoveDialog();
                  } else {
                    DialogUtils.showToast(context, response.message);
                  }

                }

                @Override
                public void onError(VolleyError e) {
                  DialogUtils.dismissLoadingDialog(loadingDialog);
                  DialogUtils.showToast(context, "贡献失败，请稍后重试");
                }
              });
    }

    /**
     * Shown when a study or reward request returns HXD160018; cancel dismisses it.
     */
    private void showNotEnoughLoveDialog() {
      final CustomDialog dialog = new CustomDialog(context);
      dialog.setTitle(R.string.dialog_title);
      dialog.setMessage(R.string.love_num_not_enough);
      dialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
        @Override
        public void onPositiveClick(View view) {
          // Confirming opens BuyHeartActivity without dismissing this dialog. The context must be
          // an Activity.
          DialogUtils.openActivity((Activity) context, BuyHeartActivity.class);
        }
      });
      dialog.setOnNegativeClickListener(new DialogListeners.NegativeClickListener() {
        @Override
        public void onNegativeClick(View view) {
          dialog.dismiss();
        }
      });
      dialog.show();
    }

  }

}
